/*
 * Collects a door-opening authorization (visitor and owner identity, a room, a start and end time,
 * and an optional plate) and hands it to the presenter. The "type" extra picks which identity
 * fields are prefilled and locked from the stored profile and which fields submit checks. Rooms
 * are fetched by owner phone and cached in options3Items together with phone. submit refuses
 * unless a room was picked for the owner phone now in the field. The plate keyboard fills eight
 * TextViews and broadcasts completion or deletion, and the receiver registered in initView
 * (unregistered in onDestroy) then swaps the plate input views.
 */
package com.dorvivo.ipss_home.classes.module.intelligent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.dorvivo.ipss_home.classes.genneral.utils.DateUtils;
import com.dorvivo.ipss_home.classes.genneral.utils.LicenseKeyboardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.TimeSelectUtils;
import com.dorvivo.ipss_home.classes.module.intelligent.activity.iView.IApplyDoorView;
import com.dorvivo.ipss_home.classes.module.intelligent.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.intelligent.presenter.ApplyDoorPresneter;
import com.dorvivo.ipss_home.classes.module.intelligent.presenter.ipresenter.IApplyDoorPresneter;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 说明：申请开门
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_apply_door)
public class ApplyDoorActivity extends BaseActivity implements IApplyDoorView {
    /**
     * 车牌输入完成通知
     */
    public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";
    /**
     * 车牌删除完成通知
     */
    public static final String SELETE_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.delete.comp";

    /**
     * Extra key for the assembled plate; the receiver reads the same "LICENSE" literal rather than
     * this constant.
     */
    public static final String INPUT_LICENSE_KEY = "LICENSE";

    @Id(R.id.tv_start_time)
    private TextView tv_start_time;

    @Id(R.id.tv_end_time)
    private TextView tv_end_time;

    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;

    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;

    /**
     * Eight single-character plate cells, given in this order to LicenseKeyboardUtil and
     * concatenated in the same order by submit.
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

    @Click
    @Id(R.id.ll_key_bord)
    private LinearLayout ll_key_bord;

    @Click
    @Id(R.id.ll_room)
    private LinearLayout ll_room;


    @Id(R.id.tv_room)
    private TextView tv_room;

    @Id(R.id.edt_car_code)
    private EditText edt_car_code;

    @Click
    @Id(R.id.edt_car_number)
    private EditText edt_car_number;

    @Id(R.id.edt_phone)
    private EditText edt_phone;

    @Id(R.id.edt_name)
    private EditText edt_name;


    @Click
    @Id(R.id.edt_visitor_name)
    private EditText edt_visitor_name;

    @Click
    @Id(R.id.edt_visitor_phone)
    private EditText edt_visitor_phone;

    /**
     * 点击提交按钮
     */
    @Click
    @Id(R.id.bt_apply)
    private Button bt_apply;
    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * 返回按钮
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private IApplyDoorPresneter iApplyDoorPresneter;

    /**
     * Rooms from the last getRoomNo response; getRoom reuses them while the owner phone is
     * unchanged, and the picker's first index points into this list.
     */
    private List<HouseBean> options3Items = new ArrayList<>();
    /**
     * Owner phone of the last room query; getRoom and submit compare the current field against it.
     */
    private String phone;
    /**
     * Value of the "type" extra; "1" selects the branch the code labels as visitor, anything else
     * (including null) the owner branch.
     */
    private String type;
    /**
     * Set by a picker selection and cleared when a new owner phone is queried. submit refuses while
     * it is empty or the owner phone differs from the queried one.
     */
    private String roomIdString;
    int selectPosition = 0;

    @Id(R.id.visitor_name)
    private TextView visitor_name;

    @Override
    public void initView() {
        tvw_title.setText("访客授权");
        registerBoradcastReceiver();
        initData();
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        if ("1".equals(type)) {
            visitor_name.setText("来访者");
        }
        iApplyDoorPresneter = new ApplyDoorPresneter(this, this);
    }

    private void initData() {
        // Stored profile JSON; when it is empty nothing is prefilled.
        String json =  SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "validateCommunityString");
        if (!StringUtil.isEmpty(json)){
            Type type = new TypeToken<ValidatePersonInfo>() {}.getType();
            ValidatePersonInfo validatePersonInfo = new Gson().fromJson(json, type);
            if (validatePersonInfo!= null){
                // this.type is needed because the local Type variable above shadows the field. In
                // type "1" the stored name and phone go into edt_name/edt_phone, otherwise into
                // the visitor fields; a field is disabled only when it received a non-empty value.
                if ("1".equals(this.type)){//访客
                    if (!StringUtil.isEmpty(validatePersonInfo.getNameJson().getName())){
                        edt_name.setText(validatePersonInfo.getNameJson().getName());
                        edt_name.setEnabled(false);//文本框不可编辑
                    }
                    if (!StringUtil.isEmpty(validatePersonInfo.getPhoneJson().getPhone())){
                        edt_phone.setText(validatePersonInfo.getPhoneJson().getPhone());
                        edt_phone.setEnabled(false);//文本框不可编辑
                    }

                }else {
                    if (!StringUtil.isEmpty(validatePersonInfo.getNameJson().getName())){
                        edt_visitor_name.setText(validatePersonInfo.getNameJson().getName());
                        edt_visitor_name.setEnabled(false);//文本框不可编辑
                    }
                    if (!StringUtil.isEmpty(validatePersonInfo.getPhoneJson().getPhone())){
                        edt_visitor_phone.setText(validatePersonInfo.getPhoneJson().getPhone());
                        edt_visitor_phone.setEnabled(false);//文本框不可编辑
                    }
                }
            }
        }
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.ll_room:
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                //获取房间号
                getRoom();
                break;
            case R.id.ll_start_time:
                //授权开始时间
                hintKeyboard();
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                // The picker writes the chosen time into tv_start_time as text, which submit later
                // reads and compares.
                TimeSelectUtils startTimeSelectUtils = TimeSelectUtils.newInstance();
                startTimeSelectUtils.showTimePicker(ApplyDoorActivity.this, tv_start_time);
                break;
            case R.id.ll_end_time:
                //授权结束时间
                hintKeyboard();
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                TimeSelectUtils endTimeSelectUtils = TimeSelectUtils.newInstance();
                endTimeSelectUtils.showTimePicker(ApplyDoorActivity.this, tv_end_time);

                break;

            case R.id.edt_visitor_name:
                setFocus(edt_visitor_name);
                break;
            case R.id.edt_visitor_phone:
                setFocus(edt_visitor_phone);
                break;
            case R.id.edt_car_number:
                // Turning off focus on the visitor fields keeps the soft keyboard from appearing
                // under the plate keyboard; setFocus turns it back on when those fields are
                // tapped.
                edt_visitor_name.setFocusable(false);
                edt_visitor_phone.setFocusable(false);
                hintKeyboard();
                //车牌键盘
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    // The plate keyboard is created on first use and reused afterwards.
                    keyboardUtil =
                        new LicenseKeyboardUtil(ApplyDoorActivity.this,
                            new TextView[] { tv_number1, tv_number2, tv_number3, tv_number4,
                                tv_number5, tv_number6, tv_number7, tv_number8 });
                    keyboardUtil.showKeyboard();
                }

                break;
            // ll_key_bord is visible only after a plate was completed, so tapping it reopens the
            // same keyboard to edit the plate.
            case R.id.ll_key_bord:
                edt_visitor_name.setFocusable(false);
                edt_visitor_phone.setFocusable(false);
                hintKeyboard();
                //车牌键盘
                if (keyboardUtil != null) {
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil =
                        new LicenseKeyboardUtil(ApplyDoorActivity.this,
                            new TextView[] { tv_number1, tv_number2, tv_number3, tv_number4,
                                tv_number5, tv_number6, tv_number7, tv_number8 });
                    keyboardUtil.showKeyboard();
                }
                break;
            case R.id.bt_apply:
                submit();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * 获取房间号
     */
    private void getRoom() {
        // A room lookup needs the owner phone.
        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            ToastUtil.show(ApplyDoorActivity.this, "请先输入业主手机");
            return;
        }

        //第一次查询请求数据，
        if (options3Items != null && options3Items.size() > 0
            && edt_phone.getText().toString().trim().equals(phone)) {
            //如果集合有数据,并且电话号码是最后一次的，显示
            initOptionPicker3();
        } else {
            //没有数据或者修改了电话号码需要，重新获取房间号码信息
            phone = edt_phone.getText().toString().trim();
            // Clearing the selection here means a room picked for an earlier phone can never pass
            // submit. The presenter answers through fillRoomNoList.
            roomIdString = null;
            tv_room.setText("");
            iApplyDoorPresneter.getRoomNo(edt_phone.getText().toString().trim());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing its message as a toast.
     */
    private void submit() {
        String strart_time = tv_start_time.getText().toString();
        String end_time = tv_end_time.getText().toString();
        String visitor_phone = edt_visitor_phone.getText().toString();
        String phone = edt_phone.getText().toString().trim();
        String visitor_name = edt_visitor_name.getText().toString().trim();
        String name = edt_name.getText().toString().trim();

        //车牌号
        String car_code =tv_number1.getText().toString().trim()+tv_number2.getText().toString().trim()+tv_number3.getText().toString().trim()+
                tv_number4.getText().toString().trim()+tv_number5.getText().toString().trim()+tv_number6.getText().toString().trim()+
                tv_number7.getText().toString().trim()+tv_number8.getText().toString().trim();

        if ("1".equals(type)) {//来访者
            if (StringUtil.isEmpty(visitor_name)) {
                showMession("请输入来访者姓名");
                return;
            } else if (StringUtil.isEmpty(visitor_phone)) {
                showMession("请输入来访者电话");
                return;
            } else if (!StringUtil.checkMobileNumber(visitor_phone)) {
                showMession("请输入正确来访者电话");
                return;
            }
        } else {//业主
            if (StringUtil.isEmpty(name)) {
                showMession("请输入业主姓名");
                return;
            } else if (StringUtil.isEmpty(phone)) {
                showMession("请输入业主电话");
                return;
            }
        }
        // The local phone shadows the field, so this compares the current owner phone with the one
        // used for the last room query. Example: rooms fetched for phone A, a room picked, then
        // the field changed to B, and submit rejects until a room is picked again.
        if (StringUtil.isEmpty(roomIdString) || !phone.equals(this.phone)) {
            showMession("请选择房间");
            return;

        } else if (StringUtil.isEmpty(strart_time)) {
            showMession("请选择授权开始时间");
            return;
        } else if (StringUtil.isEmpty(end_time)) {
            showMession("请选择授权截止时间");
            return;
        } else if (DateUtils.isDateBigger(strart_time, end_time)) {
            showMession("授权开始时间不能晚于授权截止时间");
            return;
        }
        // The visitor branch sends an empty owner phone; the owner branch sends the trimmed owner
        // phone.
        if ("1".equals(type)) {//来访者
            iApplyDoorPresneter.submit(type, strart_time, end_time, visitor_phone, car_code, "",
                    roomIdString, visitor_name, name);
        } else {
            iApplyDoorPresneter.submit(type, strart_time, end_time, visitor_phone, car_code, phone,
                    roomIdString, visitor_name, name);
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(ApplyDoorActivity.this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(ApplyDoorActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(ApplyDoorActivity.this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void fillRoomNoList(List<HouseBean> roomBeanList) {//获取房间列表
        options3Items = roomBeanList;
        initOptionPicker3();

    }

    OptionsPickerView pvOptions3;

    /**
     * A new picker is built on every call and shows the single-level room list.
     */
    private void initOptionPicker3() {//条件选择器初始化

        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options3Items == null || options1 < 0 || options1 >= options3Items.size()) {
                    return;
                }
                String tx = options3Items.get(options1).getPickerViewText();
                tv_room.setText(tx);
                roomIdString = options3Items.get(options1).getHouseId();

            }
        }).setTitleText("请选择房间号").setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)//设置滚轮文字大小
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions3.setPicker(options3Items);
        pvOptions3.show();

    }

    private LicenseKeyboardUtil keyboardUtil;

    /**
     * 键盘布局广播接收器
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(INPUT_LICENSE_COMPLETE)) {// 完成车牌号输入
                edt_car_number.setVisibility(View.GONE);
                ll_key_bord.setVisibility(View.VISIBLE);
                //键盘输入的车牌号，整合之后的结果
                String license = intent.getStringExtra("LICENSE");
                // 收起键盘
                if (license != null && license.length() > 0) {
                    if (keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                }

            } else if (action.equals(SELETE_LICENSE_COMPLETE)) {// 删除车牌号
                // After a deletion the plain input comes back and the plate cells' container is
                // hidden.
                edt_car_number.setVisibility(View.VISIBLE);
                ll_key_bord.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 收起键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the plate keyboard is showing, Back only hides it; super is not called, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 动态注册
     */
    public void registerBoradcastReceiver() {
        // Both keyboard actions go into one filter. This registration is paired with
        // unregisterReceiver in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(INPUT_LICENSE_COMPLETE);
        myIntentFilter.addAction(SELETE_LICENSE_COMPLETE);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Restores the focusability that the plate branches switched off, then focuses the field and
     * asks the input method to show.
     */
    public void setFocus(EditText localEditText) {
        localEditText.setFocusable(true);
        localEditText.setFocusableInTouchMode(true);
        localEditText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(localEditText, 0);
    }
}
