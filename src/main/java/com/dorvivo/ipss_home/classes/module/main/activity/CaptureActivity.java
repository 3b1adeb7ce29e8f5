/*
 * Reads a barcode from a picture the user picks, instead of from the camera. The album button
 * opens a chooser for any image. onActivityResult takes the picture's Uri, decode(Uri) turns it
 * into a Bitmap, and decode(Bitmap) passes its pixels to zxing's MultiFormatReader. The decoded
 * text goes into tv_result; a failure clears it and shows a toast.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rensatia.xj_home.R;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫. Scanning through the camera needs a camera device, which this build has none of, so the
 * screen says so; a code in a picture picked from the phone is decoded with zxing and its text
 * shown.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity {

    /**
     * Lets onActivityResult recognise the reply to the picker started in onLick.
     */
    private static final int PICK_IMAGE_CODE = 100;

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tv_tip)
    private TextView tv_tip;
    @Click
    @Id(R.id.bt_album)
    private Button bt_album;
    @Id(R.id.tv_result)
    private TextView tv_result;

    @Override
    public void initView() {
        tvw_title.setText("扫一扫");
        tv_tip.setText("当前设备没有可用的相机，可从相册选取二维码图片");
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_album:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), PICK_IMAGE_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, a reply to another request code, or a reply without a Uri is
        // ignored, and the old result stays shown.
        if (requestCode == PICK_IMAGE_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decode(data.getData());
            if (text == null) {
                // Cleared so that an earlier code's text does not stay on screen beside the
                // failure toast.
                tv_result.setText("");
                ToastUtil.show(this, "未识别到二维码");
            } else {
                tv_result.setText(text);
            }
        }
    }

    /**
     * The text of the first code found in the picture, or null when there is none or the picture
     * cannot be read.
     */
    private String decode(Uri uri) {
        Bitmap bitmap;
        try {
            // Any exception while opening, reading or closing the stream ends in null.
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
        // decodeStream returns null for data that is not a picture, and that also ends in null.
        return bitmap == null ? null : decode(bitmap);
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 1000 by 800 picture needs 800,000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching for a code. CHARACTER_SET tells zxing to read the
        // code's bytes as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
