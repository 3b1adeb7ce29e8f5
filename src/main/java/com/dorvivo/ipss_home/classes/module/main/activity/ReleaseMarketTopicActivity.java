/*
 * Builds the screen for posting a market topic. It has a three-column photo grid, a category row,
 * and title, content, contact and phone fields. After the presenter is created it fetches the
 * topic category, which comes back through fillData and becomes the single entry of typeList and
 * the starting typeId. Tapping the category row opens a picker over typeList, and tapping submit
 * disables the button, validates the fields in a fixed order, and hands compressed photos plus the
 * text to the presenter. Photo picking and preview return through onActivityResult, which refills
 * the selectedPhotos list the adapter draws from, and every error path goes through showErroeMsg,
 * which turns the submit button back on.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.adapter.PhotoAdapter;
import com.dorvivo.ipss_home.classes.genneral.adapter.RecyclerItemClickListener;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IReleaseMarketTopicView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.ReleaseMarketTopicPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IReleaseMarketTopicPresenter;
import com.dorvivo.ipss_home.classes.module.server.bean.TopicTypeBean;
import com.rensatia.xj_home.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 发布市场话题
 */
@Layout(R.layout.activity_release_market_topic)
@Head(R.layout.activity_head)
public class ReleaseMarketTopicActivity extends BaseActivity implements IReleaseMarketTopicView{
    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;//上传图片
    private PhotoAdapter photoAdapter;//上传图片适配器
    /**
     * The same list object is given to photoAdapter and to both photo builders, and
     * onActivityResult refills it in place so all of them keep seeing the current selection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();//选择照片
    @Click
    @Id(R.id.ll_type)
    private LinearLayout ll_type;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tv_type)
    private TextView tv_type;
    @Id(R.id.edt_title)
    private EditText edt_title;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_contact)
    private EditText edt_contact;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    private OptionsPickerView pvOptions;
    /**
     * Holds at most the one category that fillData received. It is null until then, so tapping the
     * category row only shows the no-data toast.
     */
    private ArrayList<TopicTypeBean> typeList;//类别列表
    /**
     * Null until fillData or the picker sets it, and passed to pushTopic as it stands.
     */
    private String typeId;//类别id


    /**********************跟用户和社区有关*****************************/
    private String cid;//社区id

    /**********************与presenter有关******************************/
    private IReleaseMarketTopicPresenter iReleaseTopicPresenter;

    /**********************************************************************************************
     *                                       创建生命周期
     **********************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //上传图片列表
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Three columns per row; which position is the add tile is decided by the adapter's view
        // type, not by this layout.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // Taps are caught by a touch listener on the RecyclerView, so the view type at the tapped
        // position is what chooses between opening the picker and previewing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //类型1为添加图片项
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The picker starts from the current selection, so its result is the whole new
                    // list, capped at PhotoAdapter.MAX, rather than only the added photos.
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(ReleaseMarketTopicActivity.this);
                } else {
                    // The tapped adapter position is passed directly as the index into
                    // selectedPhotos for the preview.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ReleaseMarketTopicActivity.this);
                }
            }
        }));
    }

    /**********************************************************************************************
     *                                       重写View
     **********************************************************************************************/

    @Override
    public void initView() {
        // Makes the type row focusable in touch mode and gives it focus, so focus starts on that
        // row.
        requestFocus(ll_type);
        //加载社区
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            cid = communityBean.getId();

        }
        tvw_title.setText("发布话题");
    }

    @Override
    public void initPresenterComple() {
        // The category request is sent as soon as the presenter exists, and typeList stays null
        // until its response reaches fillData.
        iReleaseTopicPresenter = new ReleaseMarketTopicPresenter(this);
        iReleaseTopicPresenter.getPushTopicCategory();
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit://提交
                // Disabled before validation so further taps do nothing while it is off; each
                // validation failure re-enables it through showErroeMsg, while the success path
                // leaves it disabled as far as this class goes.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.ll_type://跳蚤市场类型
                // The picker needs at least one category to show; with none, the user only gets
                // the no-data message.
                if (typeList != null && typeList.size() > 0) {
                    initOptionPicker();
                } else {
                    showErroeMsg("暂无数据");
                }
                break;
            case R.id.id_title_menu://返回
                finish();
                break;
        }
    }

    /**********************************************************************************************
     *                                       自己方法
     **********************************************************************************************/

    /**
     * 发布话题
     */
    private void submit() {
        String title = edt_title.getText().toString().trim();
        String content = edt_content.getText().toString().trim();
        String contact = edt_contact.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        // Checks run in the order contact, phone, phone format, title, content, and only the first
        // failure is shown. All four inputs were trimmed above, so leading or trailing spaces
        // never reach these checks or the presenter.
        if (StringUtil.isEmpty(contact)) {
            showErroeMsg("请输入联系人");
        } else if (StringUtil.isEmpty(phone)) {
            showErroeMsg("请输入联系电话");
        } else if (!StringUtil.checkMobileNumber(phone)) {
            showErroeMsg("请输入正确的联系电话");
        } else if (StringUtil.isEmpty(title)) {
            showErroeMsg("请输入话题标题");
        } else if (StringUtil.isEmpty(content)) {
            showErroeMsg("请输入话题内容");
        } else {
            // The list returned by comparssImg, not the empty one passed in, is what goes to the
            // presenter.
            List<File> updateBitmaps=new ArrayList<>();
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
            // typeId and cid are sent as they stand, so either can be null if its source never
            // delivered a value.
            iReleaseTopicPresenter.pushTopic(typeId, cid, title , content,"1",updateBitmaps,contact,phone);
        }
    }

    @Override
    public void fillData(TopicTypeBean typeList) {
        // A null response shows the default label and leaves typeId as it was. An empty name or id
        // keeps the previous label or id. The category is the one choice the picker offers.
        if (typeList!=null){
            this.typeList = new ArrayList<>();
            this.typeList.add(typeList);
            if (!StringUtil.isEmpty(typeList.getName())){//名称
                tv_type.setText(typeList.getName());
            }
            if (!StringUtil.isEmpty(typeList.getId())){//id
                typeId=typeList.getId();
            }
        }else {
            tv_type.setText("跳蚤市场");
        }
    }

    /**
     * 条件选择器
     */
    private void initOptionPicker() {
        // A new picker is built on every tap. A selection writes both the visible label and typeId
        // from the entry at options1, which is index 0 while typeList holds a single category.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = typeList.get(options1).getPickerViewText();
                tv_type.setText(tx);
                typeId = typeList.get(options1).getId();

            }
        }).setTitleText("请选择话题分类")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions.setPicker(typeList);
        if (pvOptions != null) {
            if (!pvOptions.isShowing()) {
                pvOptions.show();
            }
        }
    }
    /**********************************************************************************************
     *                                       重写公共方法
     **********************************************************************************************/
    @Override
    public void showErroeMsg(String err) {
        // Re-enabling here undoes the disable in onLick for every validation error and for any
        // error the presenter reports through this view.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        // The progress dialog stays up until onRequestEnd cancels it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
    /**********************************************************************************************
     *                                       重写返回
     **********************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //233为选择图片返回，666为预览图片返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Cleared even when no list came back, which leaves the grid with no photos.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Null is ignored. Both focusable flags are set because requestFocus does not succeed in touch
     * mode on a view that is not focusable in touch mode.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
}
