/*
 * Shows a full-screen, dimmed popup holding a QR code image and share buttons. The constructor
 * inflates the layout, shows the window at the bottom of the parent and calls createQR, which
 * encodes "id=<code>&type=barCode" into an 800×800 JPEG file on a background thread. Once the file
 * is written, that thread sets success and sends message 0 to mHandler, which loads the file into
 * igCode on the thread that built the window. The share buttons decode the same file and pass the
 * bitmap to the HandleEvent given through setOnClick, but only after success is true.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorvivo.ipss_home.classes.genneral.utils.QrcodeUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.Untility;
import com.rensatia.xj_home.R;

/**
 * 二维码弹出View
 *
 */
public class QRCodeWindow extends PopupWindow {

    public Context mContext;

    ImageView igCode;

    /**
     * The background thread writes this and the UI thread reads it, so it is volatile; each
     * createQR call gives it a new timestamped file name.
     */
    private volatile String filePath;

    HandleEvent handleEvent;

    /**
     * This is set only after the image file has been produced, and the click handlers check it so
     * they decode the file only once it exists.
     */
    volatile boolean success = false;

    /**
     * It is created with no Looper argument, so it binds to the thread that runs the constructor,
     * and the ImageView is updated on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    igCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                    break;
            }
        }

    };

    public QRCodeWindow(Context mContext, View parent, String QRCode) {
        this.mContext = mContext;

        final View view = View.inflate(mContext, R.layout.share_code_layout, null);

        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ImageView ig_qq = (ImageView) view.findViewById(R.id.ig_qq);
        ImageView ig_close = (ImageView) view.findViewById(R.id.ig_close);
        igCode = (ImageView) view.findViewById(R.id.ig_code);
        createQR(QRCode);
        ImageView ig_wecaht = (ImageView) view.findViewById(R.id.ig_wecaht);

        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // An alpha of 0xb0 over black dims the screen behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // 显示PopupWindow
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top edge of ll_popup, on the dimmed area, closes the window.
                // Returning true consumes every touch on the root view.
                int height = view.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        ig_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The QQ button is hidden, so its listener only fires if something makes it visible again.
        ig_qq.setVisibility(View.GONE);
        ig_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (success) {
                    handleEvent.qqClik(BitmapFactory.decodeFile(filePath));
                }
            }
        });

        ig_wecaht.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (success) {
                    handleEvent.wxClik(BitmapFactory.decodeFile(filePath));
                }

            }
        });
    }

    public void setOnClick(HandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }


    /**
     * The encoding runs off the UI thread. Each call starts its own thread and overwrites filePath
     * with a new name.
     */
    public void createQR(final String QRCode) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                String qrcodeString = "id=" + QRCode + "&type=barCode";
                filePath = Untility.getRootPath(mContext) + "qr_" + System.currentTimeMillis()
                        + ".jpg";
                // This returns whether the file was produced. On false no message is sent, the
                // code area stays empty and the share buttons do nothing.
                success = QrcodeUtil.createQRImage(qrcodeString, 800, 800, null, filePath);

                if (success) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        thread.start();
    }

    public interface HandleEvent {

        public void qqClik(Bitmap file);

        public void wxClik(Bitmap file);


    }

}
