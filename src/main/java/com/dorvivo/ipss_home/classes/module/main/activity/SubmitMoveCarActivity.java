/*
 * Collects a one-tap move-car request: applicant name and phone prefilled from a stored JSON
 * record, an eight-cell license plate typed on a custom keyboard, a parking space or storeroom
 * chosen in two picker steps, a note and up to three photos. initView reads the community id,
 * registers a receiver that hides the plate keyboard and seeds the two picker categories.
 * initPresenterComple creates the presenter and asks for house data, which updateData turns into a
 * preselected HouseId. Choosing a category stores mChooseId and requests the parking list; showMsg
 * parses the JSON reply and opens the matching second picker, whose choice sets HouseId. Submit
 * validates the fields, compresses the photos and sends everything to the presenter.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.ImgCompass;
import com.dorvivo.ipss_home.classes.genneral.utils.LicenseKeyboardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.ScreenUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.FixGridLayout;
import com.dorvivo.ipss_home.classes.genneral.view.PageJumpAnim;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMoveCarActivityView;
import com.dorvivo.ipss_home.classes.module.main.bean.CarParkingBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ObjBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ParkingBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ParkingBeanItem;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.MoveCarActivityPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMoveCarActivityPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.ViewPicActivity;
import com.rensatia.xj_home.R;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/*
 *一键挪车
*/
@Head(R.layout.activity_head)
@Layout(R.layout.activity_move_car)
public class SubmitMoveCarActivity extends BaseActivity implements IMoveCarActivityView {

    /**
     * REQUEST_CODE and RESULT_CODE must both match before onActivityResult reads the "house" and
     * "select_index" extras returned from HouseSelectActivity.
     */
    private static final int REQUEST_CODE=1001;
    private static final int RESULT_CODE=1002;
    /**
     * INPUT_LICENSE_KEY is the extra read from the INPUT_LICENSE_COMPLETE broadcast; the keyboard
     * is hidden only when that extra is non-empty.
     */
    public static final String INPUT_LICENSE_KEY = "LICENSE";
    public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";

    /**
     * Local photo paths in display order; each thumbnail's index tag points into this list, and
     * the list is handed back to the picker as the current selection.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Set to 0 by updateData or from the house-selection result, and passed back to that screen by
     * switchHouse.
     */
    private int house_select_index;
    private HouseBean select_houseBean;
    /**
     * Created on the first tap of ll_number and reused afterwards, so every use checks it for
     * null.
     */
    private LicenseKeyboardUtil keyboardUtil;

    @Id(R.id.tv_start_time)
    private TextView tvStartTime;
    @Id(R.id.tv_park_number)
    private TextView tvParkNumber;
    @Id(R.id.tv_car_numbere)
    private  EditText tvCarNumber;
    @Click
    @Id(R.id.iv_photo)
    private ImageView iv_photo;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.ll_add_img)
    private FixGridLayout ll_add_img;
    @Id(R.id.tv_application_name)
    private EditText tvApplicationName;
    @Id(R.id.edt_phone)
    private EditText edtPhone;
    @Id(R.id.edt_content)
    private  EditText edtContent;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Click
    @Id(R.id.ll_number)
    private LinearLayout ll_number;
    @Click
    @Id(R.id.ll_park_number)
    private LinearLayout ll_park_number;
    /**
     * tv_number1 to tv_number8 are the plate cells; setSubmitData joins their trimmed texts in
     * this order.
     */
    @Id(R.id.tv_number1)
    private TextView tv_number1;
    @Id(R.id.tv_number2)
    private TextView tv_number2;
    @Id(R.id.tv_number3)
    private TextView tv_number3;
    @Id(R.id.tv_number4)
    private TextView tv_number4;
    @Id(R.id.tv_number5)
    private TextView tv_number5;
    @Id(R.id.tv_number6)
    private TextView tv_number6;
    @Id(R.id.tv_number7)
    private TextView tv_number7;
    @Id(R.id.tv_number8)
    private TextView tv_number8;

    /**
     * Taken from loadCommunityInfo in initView; stays null if no community is stored.
     */
    private String communityId;
    /**
     * Set by updateData and overwritten by a picker selection; this id, not the shown text, is
     * what gets submitted.
     */
    private String HouseId;

    private List<HouseBean> house_list = new ArrayList<>();
    private IMoveCarActivityPresenter moveCarActivityPresenter;

    /**
     * First-level picker choices, seeded in initView; lv_parking and lv_storeroom are replaced by
     * showMsg with lists from the reply.
     */
    private List<CarParkingBean> options1Items = new ArrayList<>();
    private List<ParkingBeanItem> lv_parking = new ArrayList<>();
    private List<ParkingBeanItem> lv_storeroom = new ArrayList<>();

    private OptionsPickerView pvOptions1;
    private OptionsPickerView pvOptions2;
    private OptionsPickerView pvOptions3;

    /**
     * Category from the first picker, "1" for parking and "2" for storeroom; showMsg switches on
     * it, so a reply is read according to the most recent choice.
     */
    private String mChooseId="1";

    //展示大图
    private View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the position set in initDisplayImg, e.g. tapping the third thumbnail
            // gives 2 and the viewer opens at imgPaths[2].
            int showIndex = (int) v.getTag();
            Bundle bundle = new Bundle();
            // The list is copied into an array because it goes into the Bundle with
            // putStringArray.
            String[] imgPath = new String[imgPaths.size()];
            for (int i = 0; i < imgPaths.size(); i++) {
                imgPath[i] = imgPaths.get(i);
            }
            bundle.putStringArray("imgPath", imgPath);
            bundle.putString("picPathType", "location");
            bundle.putInt("showIndex", showIndex);
            PageJumpAnim.startActivity_scale(SubmitMoveCarActivity.this, ViewPicActivity.class, bundle);
        }
    };

    public void initPresenterComple() {
        // If nothing is stored the string is null, Gson returns null and both fields stay empty.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "validateCommunityString");
        Type validateBeanType = new TypeToken<ValidatePersonInfo>() {
        }.getType();
        ValidatePersonInfo validatePersonInfo = new Gson().fromJson(str, validateBeanType);
        if (validatePersonInfo != null) {
            if (validatePersonInfo.getNameJson() != null) {
                tvApplicationName.setText(validatePersonInfo.getNameJson().getName());
            }
            if (validatePersonInfo.getPhoneJson() != null) {
                edtPhone.setText(validatePersonInfo.getPhoneJson().getPhone());
            }
        }
        // Results of loadHouseData come back through updateData.
        moveCarActivityPresenter = new MoveCarActivityPresenter(this,this);
        moveCarActivityPresenter.loadHouseData();
    }

    public void initView() {
        // Thumbnail cells are 65dp square.
        ll_add_img.setmCellHeight(ScreenUtils.dp2px(65));
        ll_add_img.setmCellWidth(ScreenUtils.dp2px(65));
        tvw_title.setText("一键挪车");
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean!=null){
            communityId = communityBean.getId();
        }
        // The receiver unregisters itself after the first matching broadcast, even when the plate
        // is empty, so only one completion per initView is handled.
        IntentFilter finishFilter = new IntentFilter(INPUT_LICENSE_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String license = intent.getStringExtra(INPUT_LICENSE_KEY);
                if (license!= null && license.length() > 0) {
                    if(keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                SubmitMoveCarActivity.this.unregisterReceiver(this);
            }
        };
        SubmitMoveCarActivity.this.registerReceiver(receiver, finishFilter);

        // The ids "1" and "2" must match the cases in showMsg.
        options1Items.add(new CarParkingBean("车位","1"));
        options1Items.add(new CarParkingBean("储藏室","2"));
    }

    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                ivw_add_img_onClick();
                break;
            case R.id.bt_submit:
                // Disabled before validation to block double taps; showErroeMsg re-enables it when
                // a check fails.
                bt_submit.setEnabled(false);
                setSubmitData();
                break;
            case R.id.ll_number:
                if(keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                }else {
                    // The keyboard is bound once to the eight cells and reused on later taps.
                    keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{
                            tv_number1, tv_number2, tv_number3, tv_number4,
                            tv_number5, tv_number6, tv_number7, tv_number8});
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_park_number:
                // A fresh first-level picker is built on every tap.
                initOptionPicker1();
                break;
        }
    }

    public void setSubmitData() {
        String applicateionName = tvApplicationName.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String parkNumber = tvParkNumber.getText().toString().trim();
        // The plate counts as empty only if all eight cells are empty, so a partly filled plate
        // passes validation.
        String carNumber = tv_number1.getText().toString().trim()
                +tv_number2.getText().toString().trim()
                +tv_number3.getText().toString().trim()
                +tv_number4.getText().toString().trim()
                +tv_number5.getText().toString().trim()
                +tv_number6.getText().toString().trim()
                +tv_number7.getText().toString().trim()
                +tv_number8.getText().toString().trim();
        String content = edtContent.getText().toString().trim();
        // Checks run in order and only the first failure is shown; parkNumber is tested as
        // displayed text, while HouseId is what is sent.
        if (applicateionName.isEmpty()) {
            showErroeMsg("请输入申请人姓名");
        } else if (phone.isEmpty()) {
            showErroeMsg("请输入联系电话");
        } else if (!StringUtil.checkMobileNumber(phone)) {
            showErroeMsg("请输入正确的联系电话");
        } else if (parkNumber.isEmpty()) {
            showErroeMsg("请输入停车位");
        } else if (carNumber.isEmpty()) {
            showErroeMsg("请输入车牌号");
        } else {
            List<File> updateBitmaps = new ArrayList<>();
            // Compresses the selected photos into files; with no photos the list stays empty.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, imgPaths);
            moveCarActivityPresenter.moveCarApplication(communityId,applicateionName, phone, HouseId, carNumber, content, updateBitmaps);
        }
    }



    private void initOptionPicker1() {
        pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options1Items.get(options1).getPickerViewText();
                // A selection only records the category and asks for the full list; the second
                // picker opens later from showMsg.
                mChooseId = options1Items.get(options1).getId();
                moveCarActivityPresenter.appGetParkingListAllNew();
            }
        })
                .setTitleText("")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1 ,2)
                .setCyclic(false, false, false)
                .build();
        pvOptions1.setPicker(options1Items);
        pvOptions1.show();
    }

    private void initOptionPicker2() {
        pvOptions2 = new OptionsPickerView.Builder(SubmitMoveCarActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes lv_parking; the label is shown and the item's house id becomes
                // HouseId.
                String txt = lv_parking.get(options1).getPickerViewText();
                tvParkNumber.setText(txt);
                HouseId = lv_parking.get(options1).getHouse().getId();
            }
        })
                .setTitleText("")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setSelectOptions(0, 1 ,2)
                .setCyclic(false, false, false)
                .build();
        pvOptions2.setPicker(lv_parking);
        pvOptions2.show();
    }

    private void initOptionPicker3() {
        pvOptions3 = new OptionsPickerView.Builder(SubmitMoveCarActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same as the parking picker but over lv_storeroom.
                String txt = lv_storeroom.get(options1).getPickerViewText();
                tvParkNumber.setText(txt);
                HouseId = lv_storeroom.get(options1).getHouse().getId();
            }
        })
                .setTitleText("")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setSelectOptions(0, 1 ,2)
                .setCyclic(false, false, false)
                .build();
        pvOptions3.setPicker(lv_storeroom);
        pvOptions3.show();
    }

    private void ivw_add_img_onClick() {
        // Allows up to three photos with the camera, passing imgPaths as the preselection; the
        // result arrives in onActivityResult with request code 233.
        PhotoPicker.builder()
                .setPhotoCount(3)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(imgPaths)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK&&(requestCode == 233||requestCode==666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            imgPaths.clear();
            ll_add_img.removeAllViews();
            if (photos!=null){
                imgPaths.addAll(photos);
            }
            for (int i = 0; i < imgPaths.size(); i++) {
                // The add-photo button is hidden once three photos are shown, the picker's limit.
                if (imgPaths.size()==3){
                    iv_photo.setVisibility(View.GONE);
                }
                ll_add_img.addView(initDisplayImg(imgPaths.get(i), i));
            }
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // Result of HouseSelectActivity: shows the chosen house name and keeps its index for
            // the next selection.
            select_houseBean = (HouseBean) data.getSerializableExtra("house");
            house_select_index = data.getIntExtra("select_index", 0);
            if (select_houseBean != null) {
                tvParkNumber.setText(select_houseBean.getHouseName());
            }
        }


    }

    private View initDisplayImg(String filePath, int index) {
        // Inflated without a parent, so layout params are set explicitly to wrap_content.
        View view = LayoutInflater.from(this).inflate(R.layout.multiimgselect_item_show_img, null);
        ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(imgParams);
        final ImageView ivw_photo = (ImageView) view.findViewById(R.id.ivw_photo);
        ImageView ivw_del = (ImageView) view.findViewById(R.id.ivw_del);
        // The delete button carries the path and the photo carries its index, so each handler can
        // find its entry.
        ivw_del.setTag(filePath);
        ivw_photo.setTag(index);
        ivw_photo.setOnClickListener(showLargeImg_onClick);
        PicassoHelper.loadPathImg(filePath, ivw_photo);
        //删除图片
        ivw_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first equal path from imgPaths and this thumbnail, then shows the
                // add button again since fewer than three remain.
                String filePath = (String) v.getTag();
                if (!StringUtil.isEmpty(filePath)) {
                    imgPaths.remove(filePath);
                }
                iv_photo.setVisibility(View.VISIBLE);
                ll_add_img.removeView(view);
            }
        });
        return view;
    }

    public void onRequestStart() {
        // Shows the progress dialog with the "please wait" text.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Builds each display name by joining community, building and house names, e.g. "A" + "B1" +
     * "101" gives "AB1101", then preselects the first house and its id.
     */
    public void updateData(ArrayList<HouseInfoBean> house_list) {
        this.house_list.clear();
        for (HouseInfoBean bean : house_list) {
            String name = bean.getCommunity().getName()+ bean.getBuilding().getName() + bean.getHouse().getName();
            String id = bean.getHouse().getId();
            HouseBean houseBean = new HouseBean();
            houseBean.setHouseName(name);
            houseBean.setId(id);
            this.house_list.add(houseBean);
        }
        this.select_houseBean = this.house_list.get(0);
        HouseId = select_houseBean.getId();
        this.house_select_index = 0;
        tvParkNumber.setText(select_houseBean.getHouseName());
    }

    /**
     * Every validation failure goes through here, which restores the submit button disabled in
     * onLick.
     */
    public void showErroeMsg(String err) {
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    /**
     * Parses the reply on the UI thread; a missing obj or an empty list for the chosen category
     * gives a no-data toast instead of a picker.
     */
    public void showMsg(final String err) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Type types = new TypeToken<ParkingBean>() {
                }.getType();
                ParkingBean houseSourceShowBean = new Gson().fromJson(err, types);
               ObjBean obj =  houseSourceShowBean.getObj();
                if (obj!=null){
                    switch (mChooseId){
                        case "1":
                            lv_parking = obj.getParking();
                            if (lv_parking!=null&&lv_parking.size()>0){
                                initOptionPicker2();
                            }else {
                                ToastUtil.show(SubmitMoveCarActivity.this,"暂无数据");
                            }
                            break;
                        case "2":
                            lv_storeroom = obj.getStoreroom();
                            if (lv_storeroom!=null&&lv_storeroom.size()>0){
                                initOptionPicker3();
                            }else {
                                ToastUtil.show(SubmitMoveCarActivity.this,"暂无数据");
                            }
                            break;
                    }
                }else {
                    ToastUtil.show(SubmitMoveCarActivity.this,"暂无数据");
                }
            }
        });
    }

    @Override
    public void showMessage(String mession) {

    }

    /**
     * Shows a success toast and closes the screen.
     */
    public void back() {
        ToastUtil.show(this, "提交成功");
        finish();
    }

    /**
     * Opens HouseSelectActivity with the house list and current index; the choice comes back under
     * REQUEST_CODE.
     */
    private void switchHouse() {
        if (house_list != null && house_list.size() > 0) {
            Intent intent = new Intent(this, HouseSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type","1");
            bundle.putSerializable("house_list", (Serializable) house_list);
            bundle.putInt("select_index", house_select_index);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            ToastUtil.show(this, "车位暂无数据");
        }
    }

    /**
     * While the plate keyboard is open, back only hides it and skips super, so the activity stays
     * open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
