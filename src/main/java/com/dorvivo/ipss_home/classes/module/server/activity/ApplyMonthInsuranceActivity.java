/*
 * Lets the user apply for a monthly parking plan for one vehicle. The vehicle arrives as a
 * serialized extra that pre-fills the form. The presenter loads the available plans into fillData
 * and the park areas into getParkArea. Each list feeds its own wheel picker, and the user's
 * choices are stored in fields that the submit branch of onLick reads. The name of the first plan
 * decides the form's mode. In the "hongmen" mode the user enters a count and no area code is sent.
 * In every other mode the count row is hidden and the chosen area code is sent.
 */
package com.dorvivo.ipss_home.classes.module.server.activity;

import android.graphics.Color;
import android.os.Bundle;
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
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.LicenseKeyboardUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.CartTypeBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.parkBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.MyCartBean;
import com.dorvivo.ipss_home.classes.module.server.activity.iView.IApplyMonthInsuranceView;
import com.dorvivo.ipss_home.classes.module.server.presenter.ApplyMonthInsurancePresenter;
import com.dorvivo.ipss_home.classes.module.server.presenter.ipresenter.IApplyMonthInsurancePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_apply_month_insurance)
@Head(R.layout.activity_head)
public class ApplyMonthInsuranceActivity extends BaseActivity implements IApplyMonthInsuranceView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.edt_cart_code)
    @Click
    private EditText edt_cart_code;
    @Id(R.id.edt_brand)
    @Click
    private EditText edt_brand;
    @Id(R.id.edt_model)
    @Click
    private EditText edt_model;
    @Id(R.id.edt_color)
    @Click
    private EditText edt_color;
    @Id(R.id.edt_count)
    private EditText edt_count;
    @Id(R.id.ll_type)
    @Click
    private LinearLayout ll_type;
    @Id(R.id.ll_count)
    private LinearLayout ll_count;
    @Id(R.id.tv_type)
    private TextView tv_type;
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;

    @Id(R.id.tv_area)
    @Click
    private TextView tv_area;
    @Id(R.id.ll_area)
    @Click
    private LinearLayout ll_area;
    @Id(R.id.ll_area_in)
    @Click
    private LinearLayout ll_area_in;
    private LicenseKeyboardUtil keyboardUtil;
    /**
     * Plans delivered by fillData and shown by the plan picker. The picker's selected index points
     * into this same list.
     */
    private ArrayList<CartTypeBean> options1Items = new ArrayList<>();
    private ArrayList<parkBean> optionsParkItems = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptioPark;
    /**
     * Vehicle read from the "bean" extra. Its id goes with every application.
     */
    private MyCartBean myCartBean;
    /**
     * Name of the first plan in the latest fillData call. The value "hongmen" switches the form to
     * the count-based mode.
     */
    private String name;
    private String cid;
    @Id(R.id.view)
    private View view;
    /**
     * Plan last chosen in the plan picker. Its key is sent as the plan identifier.
     */
    private CartTypeBean bean;
    IApplyMonthInsurancePresenter iApplyMonthInsurancePresenter;
    private String mParkArea;
    /**
     * Area code from the park picker. It is sent only in the mode that is not "hongmen".
     */
    private String mAreaCode;

    @Override
    public void initPresenterComple() {
        // Extras are optional. Without them the form starts empty and myCartBean stays unset.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            myCartBean = (MyCartBean) extras.getSerializable("bean");
            edt_cart_code.setText(myCartBean.getNumberPlate());
            edt_brand.setText(myCartBean.getCarBrand());
            edt_model.setText(myCartBean.getCarType());
            edt_color.setText(myCartBean.getColor());
        }
        // cid stays null when no community info is stored, and the plan request is still made with
        // it.
        CommunityBean loginUserInfo = loadCommunityInfo();
        if (loginUserInfo != null)
            cid = loginUserInfo.getId();
        // The presenter must exist before the plan request. Its callbacks all arrive on this
        // activity through the view interface.
        iApplyMonthInsurancePresenter = new ApplyMonthInsurancePresenter(ApplyMonthInsuranceActivity.this, this);
        iApplyMonthInsurancePresenter.getMonthtariffs(cid);
    }

    @Override
    public void initView() {
        tvw_title.setText("月保申请");
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // The button is disabled to stop repeat submits. showErroeMsg enables it again,
                // and showMsg closes the screen.
                bt_submit.setEnabled(false);
                String cartType = tv_type.getText().toString().trim();
                String count = edt_count.getText().toString().trim();
                //地址
                String parkArea = tv_area.getText().toString().trim();
                // Checks run in a fixed order: park area, then plan, then count in "hongmen" mode
                // only. Each failure shows a message and breaks out of the switch without sending
                // anything.
                if (StringUtil.isEmpty(parkArea)) {
                    showErroeMsg("请选择停车区域");
                    break;
                }
                if (StringUtil.isEmpty(cartType)) {
                    showErroeMsg("请选择月保标准");
                    break;
                } else {
                    // If the first plan is named "hongmen" and the count is "3", the call sends
                    // "3" and an empty area code. In the other mode it sends an empty count and
                    // mAreaCode.
                    if ("hongmen".equals(name)) {
                        if (StringUtil.isEmpty(count)) {
                            showErroeMsg("请输入申请数量");
                            break;
                        } else {
                            iApplyMonthInsurancePresenter.applyMonthInsurance(myCartBean.getId(), count, bean.getKey(), "");
                        }
                    } else {
                        iApplyMonthInsurancePresenter.applyMonthInsurance(myCartBean.getId(), "", bean.getKey(), mAreaCode);
                    }
                }
                break;
            case R.id.ll_type:
                if (keyboardUtil != null) {
                    keyboardUtil.hideKeyboard();
                }
                // The picker opens only when plans have been loaded. Otherwise an error message is
                // shown.
                if (options1Items != null && options1Items.size() > 0) {
                    initOptionPicker();
                } else {
                    showErroeMsg("暂无数据");
                }
                break;
            // These three views share one action: the presenter fetches the park list and passes
            // it back through getParkArea.
            case R.id.ll_area_in:
            case R.id.ll_area:
            case R.id.tv_area:
                iApplyMonthInsurancePresenter.choosePark();
                break;
        }
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void fillData(ArrayList<CartTypeBean> data) {
        // The old list is emptied, then the field takes the new list's reference. The count row
        // and its divider are shown only when the first item is named "hongmen". An empty or null
        // list hides them.
        options1Items.clear();
        options1Items = data;
        if (data != null && data.size() > 0) {
            name = data.get(0).getName();
            if ("hongmen".equals(name)) {
                ll_count.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            } else {
                ll_count.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        } else {
            ll_count.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void showErroeMsg(String err) {
        // Every rejected submit and every failed request ends here, so the submit button is
        // enabled again.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, err);
    }

    @Override
    public void showMsg(String err) {
        // Reports the final outcome and closes the screen.
        ToastUtil.show(this, err);
        finish();
    }

    //选择停车区域
    @Override
    public void getParkArea(final List<parkBean> bean) {
        // Each call builds a new picker over the list it is given. The selected index reads from
        // that same list for both the display text and the area code.
        hintKeyboard();
        pvOptioPark = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = bean.get(options1).getPickerViewText();
                tv_area.setText(tx);
                mAreaCode = bean.get(options1).getAreaCode();
            }
        }).setDividerType(WheelView.DividerType.FILL).setTextColorCenter(Color.BLACK).setContentTextSize(22).setSelectOptions(0, 1, 2).setCyclic(false, false, false)
                .build();
        pvOptioPark.setPicker(bean);//添加数据源
        pvOptioPark.show();
    }

    private void initOptionPicker() {
        // The picker is rebuilt over options1Items each time it opens. Choosing an entry sets the
        // shown plan text and the bean whose key is submitted.
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options1Items.get(options1).getPickerViewText();
                tv_type.setText(tx);
                bean = options1Items.get(options1);
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK).setContentTextSize(22).setSelectOptions(0, 1, 2).setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(options1Items);//添加数据源
        pvOptions.show();
    }
}
