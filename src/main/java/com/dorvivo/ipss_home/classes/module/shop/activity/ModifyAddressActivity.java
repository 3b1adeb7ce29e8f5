/*
 * Shows one saved shipping address for viewing or editing, and sends edits or a delete request to
 * a ModifyAddressPresenter. initPresenterComple reads the AddressBean and a mode string from the
 * intent extras. initData then fills the form and locks or unlocks it, and only after that is the
 * presenter created. Clicks go through onLick: submit validates the form and calls modifyAddr,
 * delete calls del with the bean's id, and the switch toggles the default flag. Submit and delete
 * disable their buttons when tapped, and showErrorMsg enables both again, so a second tap is
 * blocked until an error comes back.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IModifyAddressView;
import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ModifyAddressPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IModifyAddressPresenter;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_modify_address)
public class ModifyAddressActivity extends BaseActivity implements IModifyAddressView {

    @Id(R.id.id_title)
    private TextView tvw_title;//中间标题
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;//返回按钮
    @Click
    @Id(R.id.bt_del)
    private Button bt_del;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_code)
    private EditText edt_code;
    @Click
    @Id(R.id.ll_province)
    private LinearLayout ll_province;
    @Id(R.id.tv_province)
    private TextView tv_province;
    @Id(R.id.edt_street)
    private EditText edt_street;
    @Id(R.id.edt_detail)
    private EditText edt_detail;

    @Id(R.id.ll_button)
    private LinearLayout ll_button;

    @Click
    @Id(R.id.iv_switch)
    private ImageView iv_switch;

    private IModifyAddressPresenter iModifyAddressPresenter;

    /**
     * Default-address flag kept as the text "true" or "false", not as a boolean. It is seeded from
     * the bean, flipped by setSwitch and sent as the last argument of modifyAddr.
     */
    private String defualt = "false";

    /**
     * Id of the address being edited, copied from the bean. It stays null when no bean came in the
     * extras, and it is what both modifyAddr and del receive.
     */
    private String id;


    private AddressBean bean;

    /**
     * Mode from the extras: "0" gives a read-only form, "1" shows the button row and enables the
     * switch, and any other value leaves the views as the layout set them.
     */
    private String type;

    @Override
    public void initView() {
        tvw_title.setText("编辑收货地址");


    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getSerializable returns null when the key is absent, and in that case initData
            // leaves the form empty.
            bean = (AddressBean) bundle.getSerializable("bean");
            type = bundle.getString("type");
        }
        // initData touches only views and fields, so it can run before the presenter is created.
        initData();
        iModifyAddressPresenter = new ModifyAddressPresenter(this);
    }

    private void initData() {
        // In read-only mode every input and the region row are disabled, so onLick gets no clicks
        // from them. The "1" branch only re-enables the switch and shows the buttons; it does not
        // change the text fields.
        if ("0".equals(type)) {
            ll_button.setVisibility(View.GONE);
            iv_switch.setEnabled(false);
            edt_name.setEnabled(false);
            edt_phone.setEnabled(false);
            edt_code.setEnabled(false);
            ll_province.setEnabled(false);
            edt_street.setEnabled(false);
            edt_detail.setEnabled(false);
        } else if ("1".equals(type)) {
            ll_button.setVisibility(View.VISIBLE);
            iv_switch.setEnabled(true);
        }
        if (bean != null) {
            id = bean.getId();
            edt_name.setText(bean.getContactName());
            edt_phone.setText(bean.getMobile());
            edt_code.setText(bean.getZip());
            tv_province.setText(bean.getProvinces());
            edt_street.setText(bean.getStreet());
            edt_detail.setText(bean.getAddress());
            // Only the exact text "true" turns the switch on; null or any other value sets it off,
            // which keeps defualt in step with the icon.
            if ("true".equals(bean.getDefaultAddr())) {
                defualt = "true";
                iv_switch.setImageResource(R.drawable.site_ico_switch_on);
            } else {
                defualt = "false";
                iv_switch.setImageResource(R.drawable.site_ico_switch_off);
            }
        }

    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.ll_province://选择省、市、区
                hintKeyboard();
                selectAddress();
                break;
            case R.id.bt_submit://确认按钮
                // Disabled before submit so a double tap cannot send twice. Every failed check in
                // submit ends in showErrorMsg, which enables the button again.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.id_title_menu://标题
                finish();
                break;
            case R.id.iv_switch://开关按钮
                setSwitch();
                break;
            case R.id.bt_del:
                // Same guard for delete; showErrorMsg enables the button again when an error is
                // reported.
                bt_del.setEnabled(false);
                iModifyAddressPresenter.del(id);
                break;
        }
    }

    /**
     * Flips defualt between "false" and "true" and swaps the icon to match. Any value other than
     * "false" counts as on and becomes "false".
     */
    private void setSwitch() {
        if ("false".equals(defualt)) {
            defualt = "true";
            iv_switch.setImageResource(R.drawable.site_ico_switch_on);
        } else {
            defualt = "false";
            iv_switch.setImageResource(R.drawable.site_ico_switch_off);
        }
    }


    private void selectAddress() {
        // The picker opens on Guangdong, Guangzhou and Tianhe, shows all three levels, and scrolls
        // cyclically only on the province wheel.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("广东省")
                .city("广州市")
                .district("天河区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Indexes 0 to 2 hold province, city and district. The listener reads four
                // entries, so the picker must deliver at least four.
                String province = citySelected[0];
                String city = citySelected[1];
                String district = citySelected[2];
                String code = citySelected[3];
                // Joins the trimmed parts with dashes; for example "广东省", "广州市" and "天河区" become
                // "广东省-广州市-天河区". submit later reads this text back as the region.
                tv_province.setText(province.trim() + "-" + city.trim() + "-" + district.trim());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 提交信息
     */
    private void submit() {
        // validate
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String code = edt_code.getText().toString().trim();
        String addr = tv_province.getText().toString().trim();
        String street = edt_street.getText().toString().trim();
        String detail = edt_detail.getText().toString().trim();

        // Checks run in the order name, phone, zip, region, detail and stop at the first failure,
        // so only one message shows. Street is sent without a check and may be empty.
        if (StringUtil.isEmpty(name)) {
            showErrorMsg("请输入收货人姓名");
            return;
        }
        if (!checkPhoneNo(phone)) {
            return;
        }
        if (StringUtil.isEmpty(code)) {
            showErrorMsg("请输入邮政编码");
            return;
        }
        if (StringUtil.isEmpty(addr)) {
            showErrorMsg("请选择省、市、区");
            return;
        }
        if (StringUtil.isEmpty(detail)) {
            showErrorMsg("请输入详细地址");
            return;
        }
        iModifyAddressPresenter.modifyAddr(id, name, phone, code, addr, street, detail, defualt);
    }

    /**
     * 验证手机格式
     */
    public boolean checkPhoneNo(String phone) {
        // Returns true only for an 11-character number that StringUtil.checkMobileNumber accepts.
        // For example, a 10-digit entry gets the length message and false. Every false path shows
        // a message through showErrorMsg.
        boolean isPhone = false;
        if (StringUtil.isEmpty(phone)) {
            showErrorMsg("手机号为空");
            return false;
        }
        if (phone.length() != 11) {
            showErrorMsg("手机号长度错误");
        } else {
            isPhone = StringUtil.checkMobileNumber(phone);
            if (!isPhone) {
                showErrorMsg("手机号格式错误");
            }
        }
        return isPhone;
    }


    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        // Progress dialog shown while a request runs; onRequestEnd closes it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        // Enables both action buttons that onLick disabled, then shows the toast. This is the only
        // place in the class that enables them again.
        bt_submit.setEnabled(true);
        bt_del.setEnabled(true);
        ToastUtil.show(this, err);
    }

}
