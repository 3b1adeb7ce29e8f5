/*
 * Collects a new delivery address from a form and hands it to an AddAddressPresenter created with
 * this activity as its view. Tapping the province row opens a three-level CityPicker, and the
 * choice is written into tv_province as one dash-joined string. Tapping submit disables the
 * button, then validates name, phone, postal code, region and detail in that order, and only then
 * calls addAddr. Any failed check goes through showErrorMsg, which toasts the message and
 * re-enables the button. The view callbacks show or cancel a progress dialog and close the screen.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.graphics.Color;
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
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IAddAddressView;
import com.dorvivo.ipss_home.classes.module.shop.presenter.AddAddressPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IAddAddressPresenter;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_address)
public class AddAddressActivity extends BaseActivity implements IAddAddressView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.edt_code)
    private EditText edt_code;
    @Id(R.id.edt_detail)
    private EditText edt_detail;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_street)
    private EditText edt_street;
    @Id(R.id.tv_province)
    private TextView tv_province;

    @Id(R.id.ll_province)
    @Click
    private LinearLayout ll_province;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;

    /**
     * Set in initPresenterComple; submit dereferences it, so it would still be null and submit
     * would fail if that callback had not run.
     */
    private IAddAddressPresenter iAddAddressPresenter;
    @Override
    public void initView() {
        tvw_title.setText("新建收货地址");
    }

    @Override
    public void initPresenterComple() {
        iAddAddressPresenter=new AddAddressPresenter(this);
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()){
            case R.id.ll_province:
                hintKeyboard();
                selectAddress();
                break;
            case R.id.bt_submit:
                // Disabled before validation so repeated taps cannot send a second addAddr;
                // showErrorMsg is what turns it back on after a failed check.
                bt_submit.setEnabled(false);
                submit();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private void selectAddress(){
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
                // Indexes 0 to 2 are province, city and district; picking P, C and D displays
                // P-C-D, and submit later checks only that this text is non-empty.
                String province = citySelected[0].trim();
                String city = citySelected[1].trim();
                String district = citySelected[2].trim();
                String code = citySelected[3];
                tv_province.setText(province+"-"+city+"-"+district);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void submit(){
        String name=edt_name.getText().toString().trim();
        String phone=edt_phone.getText().toString().trim();
        String code=edt_code.getText().toString().trim();
        String province=tv_province.getText().toString().trim();
        String street=edt_street.getText().toString().trim();
        String detail=edt_detail.getText().toString().trim();
        // Checks run in field order and stop at the first failure, so only one message shows;
        // street is read but never required, so it may be empty.
        if (StringUtil.isEmpty(name)){
            showErrorMsg("请输入收货人姓名");
        }else if (checkPhoneNo(phone)){
            if (StringUtil.isEmpty(code)){
                showErrorMsg("请输入邮政编码");
            }else if (StringUtil.isEmpty(province)){
                showErrorMsg("请选择省、市、区");
            }else if (StringUtil.isEmpty(detail)){
                showErrorMsg("请输入详细地址");
            }else{
                iAddAddressPresenter.addAddr(name,phone,code,province,street,detail);
            }
        }
    }

    /**
     * Rejects in order: empty, then any length other than 11 (for example 10 characters gives the
     * length message), then StringUtil.checkMobileNumber; each rejection shows a message and so
     * re-enables submit.
     */
    public boolean checkPhoneNo(String phoneNo) {
        if (StringUtil.isEmpty(phoneNo)) {
            showErrorMsg("手机号为空");
            return false;
        } else if (phoneNo.length() != 11) {
            showErrorMsg("手机号长度错误");
            return false;
        } else if (!StringUtil.checkMobileNumber(phoneNo)) {
            showErrorMsg("手机号格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * Shows a progress dialog with the frame_loading drawable and a wait message; onRequestEnd
     * removes it through AlertDialogUtil.cancelDlg.
     */
    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,
                R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        bt_submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }
}
