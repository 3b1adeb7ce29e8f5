/*
 * Lets the user enter, edit or view one renovation worker and hands the entered data back to the
 * calling screen as a result. The "type" extra picks the mode: "edit" prefills from an
 * AddRenovationBean, "detail" shows a DecorationMemberListBean read-only, and "add" starts empty.
 * On a valid submit, a new AddRenovationBean is built from the fields and the chosen head photo.
 * It is returned with result code ADDMEMBER or EDITMEMBER, and the screen closes.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.CircleImageView;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.AddRenovationMemberView;
import com.dorvivo.ipss_home.classes.module.main.bean.AddRenovationBean;
import com.dorvivo.ipss_home.classes.module.main.bean.DecorationMemberListBean;
import com.dorvivo.ipss_home.classes.module.main.bean.MemberAttachments;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 功能描述:新增和修改装修人员
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_renovation_member)
public class AddRenovationMemberActivity extends BaseActivity implements AddRenovationMemberView {
    /**
     * Used as result codes in setResult instead of RESULT_OK, so the caller tells add from edit by
     * the code itself.
     */
    private static final int ADDMEMBER = 4;
    private static final int EDITMEMBER = 5;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_card)
    private EditText edt_card;
    @Id(R.id.edt_passNo)
    private EditText edt_passNo;
    @Click
    @Id(R.id.bt_sure)
    private Button bt_sure;
    @Click
    @Id(R.id.circle_img)
    private CircleImageView circle_img;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    /**
     * Read from the "type" extra; it stays null without extras, and then submit closes the screen
     * without setting a result.
     */
    private String mType;
    @Id(R.id.id_title)
    private TextView tvw_title;
    /**
     * Head photo paths; the picker allows one, and only the first entry is shown in circle_img.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * The original bean in edit mode, returned unchanged under "AddRenovationBeans" beside the
     * newly built bean.
     */
    AddRenovationBean addRenovationBean = null;

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
        tvw_title.setText("添加装修人员");
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mType = bundle.getString("type");
            if ("edit".equals(mType)) {
                addRenovationBean = (AddRenovationBean) bundle.getSerializable("AddRenovationBean");
                edt_name.setText(addRenovationBean.getName());
                edt_phone.setText(addRenovationBean.getPhone());
                edt_card.setText(addRenovationBean.getIdentityNo());
                edt_passNo.setText(addRenovationBean.getPassNo());
                // The edit bean's head list seeds the photo selection, so resubmitting without
                // picking keeps the old photo.
                selectedPhotos.addAll(addRenovationBean.getHead());
                if (addRenovationBean.getHead() != null && addRenovationBean.getHead().size() > 0) {
                    PicassoHelper.loadPathImg(addRenovationBean.getHead().get(0), circle_img);
                }
            } else if ("detail".equals(mType)) {
                tvw_title.setText("装修人员");
                bt_sure.setVisibility(View.GONE);
                circle_img.setEnabled(false);
                DecorationMemberListBean bean = (DecorationMemberListBean) bundle.getSerializable("bean");
                detail(bean);
            }
        }
    }

    /**
     * Disables every field and clears its hint so empty values show blank rather than a prompt;
     * the avatar comes from the first attachment's file path, with the default head icon as
     * placeholder and error image.
     */
    private void detail(DecorationMemberListBean bean) {
        edt_card.setEnabled(false);
        edt_name.setEnabled(false);
        edt_phone.setEnabled(false);
        edt_passNo.setEnabled(false);

        edt_card.setHint("");
        edt_name.setHint("");
        edt_phone.setHint("");
        edt_passNo.setHint("");

        if (bean != null) {
            edt_card.setText(bean.getIdentityNo());
            edt_name.setText(bean.getName());
            edt_phone.setText(bean.getPhone());
            edt_passNo.setText(bean.getPassNo());
            if (bean.getMemberAttachments() != null && bean.getMemberAttachments().size() > 0) {
                PicassoHelper.load(this, PicassoHelper.imgPath(bean.getMemberAttachments().get(0).filePath)
                        , circle_img, R.drawable.comm_ico_head, R.drawable.comm_ico_head);
            }
        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.circle_img:
                ivw_add_img_onClick();
                break;
            case R.id.bt_sure:
                getSubmitData();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure: name, phone present, phone format,
     * ID card present, ID card format, pass number present.
     */
    public void getSubmitData() {
        String nameStr = edt_name.getText().toString().trim();
        String phoneStr = edt_phone.getText().toString().trim();
        String cardStr = edt_card.getText().toString().trim();
        String passStr = edt_passNo.getText().toString().trim();

        if (nameStr.isEmpty()) {
            showErroeMsg("请输入姓名");
        } else if (StringUtil.isEmpty(phoneStr)) {
            showErroeMsg("请输入装修人员联系电话");
        } else if (!StringUtil.checkMobileNumber(phoneStr)) {
            showErroeMsg("装修人员联系电话不合法");
        } else if (cardStr.isEmpty()) {
            showErroeMsg("请输入身份证");
        } else if (!StringUtil.checkIdCard(cardStr)) {
            showErroeMsg("请输入正确的身份证");
        } else if (passStr.isEmpty()) {
            showErroeMsg("请输入出入证");
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            AddRenovationBean renovationBean = new AddRenovationBean();
            renovationBean.setName(nameStr);
            renovationBean.setPhone(phoneStr);
            renovationBean.setIdentityNo(cardStr);
            renovationBean.setPassNo(passStr);
            // The attachment key is "key" followed by the current time in milliseconds, so two
            // submits a moment apart get different keys.
            renovationBean.setAttachmentKey("key" + new Date().getTime());
            renovationBean.setHead(selectedPhotos);

            bundle.putSerializable("AddRenovationBean", renovationBean);
            // "add" returns only the new bean and "edit" also returns the original; any other type
            // sets no result but still finishes.
            if ("add".equals(mType)) {
                intent.putExtras(bundle);
                setResult(ADDMEMBER, intent);
            } else if ("edit".equals(mType)) {
                //给AddRenovationBeans赋值
                bundle.putSerializable("AddRenovationBeans", addRenovationBean);
                intent.putExtras(bundle);
                setResult(EDITMEMBER, intent);
            }
            finish();
        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }


    private void ivw_add_img_onClick() {
        // One photo only, with the current selection preselected.
        int count = 1;
        PhotoPicker.builder()
                .setPhotoCount(count)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the selection alone; an accepted result replaces it, and the
        // avatar is updated only when at least one path came back.
        if (resultCode == RESULT_OK) {

            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos.clear();
                if (photos != null && photos.size() > 0) {
                    selectedPhotos.addAll(photos);
                    PicassoHelper.loadPathImg(selectedPhotos.get(0), circle_img);
                }
            }
        }
    }
}
