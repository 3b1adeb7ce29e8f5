/*
 * Lets the user rate one ordered item. It reads the item JSON and the order id from the intent,
 * shows the item's first picture, and collects a star score, text and up to nine photos. Taps in
 * the photo grid open PhotoPicker or PhotoPreview, and their results replace selectedPhotos and
 * refresh the adapter. Submit disables the button, validates the input, compresses the photos and
 * passes everything to EvaluateOrderPresenter. showMessage re-enables the button, so each
 * rejection makes it clickable again.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.adapter.PhotoAdapter;
import com.dorvivo.ipss_home.classes.genneral.adapter.RecyclerItemClickListener;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.StarBar;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IEvaluateOrderView;
import com.dorvivo.ipss_home.classes.module.shop.bean.OrderBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.EvaluateOrderPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IEvaluateOrderPresenter;
import com.rensatia.xj_home.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 订单评价
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_evaluate_order)
public class EvaluateOrderActivity extends BaseActivity implements IEvaluateOrderView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.iv_photo)
    private ImageView iv_photo;
    @Id(R.id.iv_level)
    private StarBar iv_level;

    @Id(R.id.edt_content)
    private EditText edt_content;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Stays null when no "bean" extra is passed, and submit then rejects with "无效商品".
     */
    private OrderBean. Item been;
    private String orderId;

    /* 添加图片操作 */
    private PhotoAdapter photoAdapter;
    /**
     * The same list object is given to the adapter, to the picker's preselection and to the
     * preview, so onActivityResult clears and refills it in place instead of assigning a new list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    @Id(R.id.recycler_view)   private RecyclerView recyclerView;
    private IEvaluateOrderPresenter iEvaluateOrderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置图片选择器
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // A vertical staggered grid with five columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The picker's limit of nine counts the already selected photos passed to
                    // setSelected, and its result comes back as request 233.
                    PhotoPicker.builder()
                            .setPhotoCount(9)//可选择图片数量
                            .setShowCamera(true)//是否显示拍照
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)//已选中的照片地址
                            .start(EvaluateOrderActivity.this); //EvaluateOrderActivity用来接收选中的图片地址
                } else {
                    // The tapped position is used directly as the preview index, which assumes
                    // photo cells sit at the same indexes as selectedPhotos.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos) //所有图片
                            .setCurrentItem(position)   //当先预览的图片
                            .start(EvaluateOrderActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        tvw_title.setText("订单评价");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String beanJson = bundle.getString("bean");
            orderId = bundle.getString("orderId");
            if (!StringUtil.isEmpty(beanJson)) {
                Type type = new TypeToken<OrderBean. Item>() {
                }.getType();
                been= new Gson().fromJson(beanJson, type);
            }
        }
        initData();
        // The presenter is created here, after initData, and submit relies on it.
        iEvaluateOrderPresenter = new EvaluateOrderPresenter(this);
    }

    private void initData() {
        if (been!= null) {
            if(!StringUtil.isEmpty(been.getGoodPic())){
                // goodPic may hold comma-separated URLs, and only the first is shown:
                // "a.jpg,b.jpg" loads "a.jpg", with the default drawable as both placeholder and
                // error image.
                PicassoHelper.load(this, been.getGoodPic().split(",")[0], iv_photo, R.drawable.defualt, R.drawable.defualt);
            }
        }
    }

    private void submit() {
        //验证
        if (been!= null) {
            float level = iv_level.getStarMark();
            String content = edt_content.getText().toString().trim();
            List<File> updateBitmaps = new ArrayList<>();
            //压缩图片
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
            // A score of 0 means no star was chosen.
            if (level == 0) {
                showMessage("请选择商品评分");
            } else if (!StringUtil.isEmpty(content) && content.length() >= 10) {
                iEvaluateOrderPresenter.evaluateOrder(orderId, level + "", content, been.getGoodsId(), updateBitmaps);
            } else {
                showMessage("请输入不少于10个字的评价内容");
            }
        } else {
            showMessage("无效商品");
        }
    }

    /* 图片选择回掉（233：选择图片，666：预览图片） */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker and the preview return the full updated list under "SELECTED_PHOTOS".
        // Missing data or a missing list clears the selection.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String mession) {
        // Every rejection path in submit ends here, and re-enabling the button undoes the disable
        // done in onLick.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        // This screen always shows the progress dialog, unlike views that pass a flag.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                //设置不可提交
                bt_submit.setEnabled(false);
                submit();
                break;
        }
    }
}
