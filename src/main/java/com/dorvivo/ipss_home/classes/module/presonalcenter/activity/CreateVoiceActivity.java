/*
 * Screen for creating, editing or viewing invoice details. initView picks the mode from the intent
 * extras: with no extras it creates a new invoice, an empty "type" means edit with a delete
 * action, and "detail" means read-only. In edit and detail modes the presenter fetches the invoice
 * by id and calls initInvoice to fill the form. ControlView keeps two string flags, mInvoiceType
 * and mInvoiceheadType, in step with the selection icons. getInvoiceData validates the fields
 * against those flags before calling saveInvoice, and deletion goes through a confirmation dialog
 * first.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.dorvivo.ipss_home.classes.genneral.utils.DialogUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ICreateVoiceView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.InvoiceBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.CreateVoicePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ICreateVoicePresenter;
import com.rensatia.xj_home.R;

/**
 * @Description: 开发票
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_create_voice)
public class CreateVoiceActivity extends BaseActivity implements ICreateVoiceView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_over)
    @Click
    private TextView id_over;
    @Id(R.id.iv_ordinary)
    @Click
    private ImageView ivOrdinary;
    @Id(R.id.iv_added_tax)
    @Click
    private ImageView ivAddedTax;
    @Id(R.id.ll_ordinary)
    private LinearLayout ll_ordinary;
    @Id(R.id.ll_added_tax)
    private LinearLayout ll_added_tax;
    @Id(R.id.iv_personal)
    @Click
    private ImageView iv_personal;
    @Id(R.id.iv_company)
    @Click
    private ImageView iv_company;
    @Id(R.id.ed_company_name)
    private EditText ed_company_name;
    @Id(R.id.ed_company)
    private EditText ed_company;
    @Id(R.id.ed_identification_code)
    private EditText ed_identification_code;
    @Id(R.id.ed_register_address)
    private EditText ed_register_address;
    @Id(R.id.ed_register_phone)
    private EditText ed_register_phone;
    @Id(R.id.ed_account_opening_bank)
    private EditText ed_account_opening_bank;
    @Id(R.id.ed_bank_account)
    private EditText ed_bank_account;
    @Id(R.id.ed_ticket_collector)
    private EditText ed_ticket_collector;
    @Id(R.id.ed_phone_collector)
    private EditText ed_phone_collector;
    @Id(R.id.ed_address_collector)
    private EditText ed_address_collector;
    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;
    @Id(R.id.layout)
    private LinearLayout layout;

    private String mInvoiceheadType = "0"; //发票对象,0：个人，1：公司
    private String mInvoiceType = "0"; //发票类型,0：普通发票，1：增值税专用发票
    /**
     * Stays empty for a new invoice and is passed to saveInvoice unchanged.
     */
    private String mId = ""; //发票的ID
    private String mType = ""; //传detail为调取详情


    private String companyName ; //单位名称

    /**
     * The delete confirmation dialog. Both buttons set it back to null, so the next show call
     * builds a fresh one.
     */
    private Dialog dialog;

    ICreateVoicePresenter createVoicePresenter;
    /**
     * initView calls createVoicePresenter whenever extras are present, so the presenter must exist
     * before initView runs.
     */
    @Override
    public void initPresenterComple() {
        createVoicePresenter = new CreateVoicePresenter(this,this);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mId = bundle.getString("id");
            mType = bundle.getString("type");
            // An empty type selects edit mode. The top-right text becomes a black delete action.
            if(mType.equals("")){
                tvw_title.setText("编辑发票信息");
                id_over.setVisibility(View.VISIBLE);
                id_over.setTextColor(Color.parseColor("#000000"));
                id_over.setText("删除");
            }else if(mType.equals("detail")){
                tvw_title.setText("发票详情");
                id_over.setVisibility(View.GONE);
                bt_submit.setVisibility(View.GONE);
                setEnable();

            }
            // Every mode that has extras loads the invoice by id, including type values other than
            // "" and "detail". The data comes back through initInvoice.
            createVoicePresenter.getInvoiceDetail(mId);
        }else{
            tvw_title.setText("新建发票信息");
            id_over.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit: //提交
                // mInvoiceType only ever holds "0" or "1", so the value passed here equals the
                // current invoice type.
                if(mInvoiceType.equals("0")){
                    getInvoiceData("0");
                }else{
                    getInvoiceData("1");
                }

                break;
            case R.id.iv_ordinary: //普通发票
                ControlView(0);
                break;
            case R.id.iv_added_tax: //增值税发票
                ControlView(1);
                break;
            case R.id.id_title_menu:// 返回 ivw_left
                finish();
                break;
            case R.id.id_over://删除
                // Nothing is deleted yet. okClickListener performs the delete if the user
                // confirms.
                show("确定删除该发票吗？");
                break;
            case R.id.iv_personal: //个人
                ControlView(2);
                break;
            case R.id.iv_company: //公司
                ControlView(3);
                break;
            default:
                break;
        }
    }
    /**
     * @description 控件状态控制
     */
    public void ControlView(int type) {
        if (type == 0) {// 普通发票 ll_ordinary
            ll_ordinary.setVisibility(View.VISIBLE);
            ll_added_tax.setVisibility(View.GONE);
            ivOrdinary.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_no));
            ivAddedTax.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_off));
            mInvoiceType = "0";
        } else if (type == 1) {// 增值税发票 ll_added_tax
            ll_ordinary.setVisibility(View.GONE);
            ll_added_tax.setVisibility(View.VISIBLE);
            ivOrdinary.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_off));
            ivAddedTax.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_no));
            mInvoiceType = "1";
        } else if (type == 2) {// 个人 iv_personal
            mInvoiceheadType = "0";
            iv_personal.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_no));
            iv_company.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_off));
        } else if (type == 3) {// 企业 iv_company
            mInvoiceheadType = "1";
            iv_company.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_no));
            iv_personal.setImageDrawable(getResources().getDrawable(
                    R.drawable.ad_pay_ico_sel_off));
        }
    }


    /**
     * All fields are trimmed, and the first empty required field shows an error and stops the
     * save. For example, with type "1", a filled ed_company and an empty ed_identification_code,
     * the user sees the taxpayer-code message and saveInvoice is not called.
     */
    public void getInvoiceData(String type) {
        String ed_company_name_data = ed_company_name.getText().toString().trim();
        String ed_company_data = ed_company.getText().toString().trim();
        String ed_identification_code_data = ed_identification_code.getText().toString().trim();
        String ed_register_address_data = ed_register_address.getText().toString().trim();
        String ed_register_phone_data = ed_register_phone.getText().toString().trim();
        String ed_account_opening_bank_data = ed_account_opening_bank.getText().toString().trim();
        String ed_bank_account_data = ed_bank_account.getText().toString().trim();
        String ed_ticket_collector_data = ed_ticket_collector.getText().toString().trim();
        String ed_phone_collector_data = ed_phone_collector.getText().toString().trim();
        String ed_address_collector_data = ed_address_collector.getText().toString().trim();
        // An ordinary invoice for a company only requires ed_company_name. An ordinary personal
        // invoice goes straight to the recipient checks.
        if(type.equals("0")&&mInvoiceheadType == "1"){
            if(ed_company_name_data.isEmpty()){
                showErroeMsg("请输入单位名称");
                return;
            }
        }else if(type.equals("1")){
            if(ed_company_data.isEmpty()){
                showErroeMsg("请输入单位名称");
                return;
            }else if(ed_identification_code_data.isEmpty()){
                showErroeMsg("请输入纳税人识别码");
                return;
            }else if(ed_register_address_data.isEmpty()){
                showErroeMsg("请输入注册地址");
                return;
            }else if(ed_register_phone_data.isEmpty()){
                showErroeMsg("请输入注册电话");
                return;
            }else if(ed_account_opening_bank_data.isEmpty()){
                showErroeMsg("请输入开户银行");
                return;
            }else if(ed_bank_account_data.isEmpty()){
                showErroeMsg("请输入银行账户");
                return;
            }
        }
        // The recipient name, phone and address are required for every invoice type.
        if(ed_ticket_collector_data.isEmpty()){
            showErroeMsg("请输入收票人姓名");
            return;
        }else if(ed_phone_collector_data.isEmpty()){
            showErroeMsg("请输入收票人手机号");
            return;
        }else if(ed_address_collector_data.isEmpty()){
            showErroeMsg("请输入收票人地址");
            return;
        }
        // The argument order does not follow the screen order: the bank account comes before the
        // opening bank, and the recipient address before the phone. Both company-name fields and
        // all VAT fields are sent whatever the type, and the last three arguments are always
        // empty.
        createVoicePresenter.saveInvoice(mId,mInvoiceType,mInvoiceheadType,ed_company_name_data,
                ed_company_data,ed_identification_code_data,ed_register_address_data,ed_register_phone_data,ed_bank_account_data,ed_account_opening_bank_data,
                ed_ticket_collector_data,ed_address_collector_data,ed_phone_collector_data,"","","");
    }
    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);

    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        if (isShowDilalog) {
            AlertDialogUtil.showProgressDlg(CreateVoiceActivity.this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(CreateVoiceActivity.this);

    }

    /**
     * Turns submit back on so the user can correct the form and retry.
     */
    @Override
    public void showErroeMsg(String err) {
        bt_submit.setEnabled(true);
        ToastUtil.show(CreateVoiceActivity.this, err);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initInvoice(InvoiceBean bean) {
        if(mType.equals("")){
            // Only in edit mode, because requestFocus makes ed_company focusable again and would
            // undo the lock setEnable applies in detail mode.
            requestFocus(ed_company);
        }
        if(bean != null){
            // For an ordinary invoice, unitName fills ed_company_name here and ed_company below.
            // Any invoiceType other than "0" is treated as VAT.
            if(bean.invoiceType.equals("0")){
                ControlView(0);
                ed_company_name.setText(bean.unitName);
            }else {
                ControlView(1);
            }
            // Any invoiceObj other than "0" is treated as a company.
            if(bean.invoiceObj.equals("0")){
                ControlView(2);
            }else{
                ControlView(3);
            }
            ed_ticket_collector.setText(bean.recipientName);
            ed_phone_collector.setText(bean.recipientMobile);
            ed_address_collector.setText(bean.recipientAddress);
            ed_company.setText(bean.unitName);
            ed_identification_code.setText(bean.taxpayerCode);
            ed_register_address.setText(bean.registeredAddress);
            ed_register_phone.setText(bean.registeredPhone);
            ed_account_opening_bank.setText(bean.bankName);
            ed_bank_account.setText(bean.bankAccount);

        }
    }

    /**
     * Locks the form for detail mode despite its name. It hides the keyboard, makes the four
     * selection icons unclickable and makes every text field unfocusable so nothing can be typed.
     * The back and title actions are left alone.
     */
    public  void  setEnable(){
        closeKeyboard();

        ivOrdinary.setClickable(false);
        ivAddedTax.setClickable(false);
        iv_personal.setClickable(false);
        iv_company.setClickable(false);

        ed_ticket_collector.setFocusable(false);
        ed_phone_collector.setFocusable(false);
        ed_address_collector.setFocusable(false);
        ed_company.setFocusable(false);
        ed_identification_code.setFocusable(false);
        ed_register_address.setFocusable(false);
        ed_register_phone.setFocusable(false);
        ed_account_opening_bank.setFocusable(false);
        ed_bank_account.setFocusable(false);
        ed_company_name.setFocusable(false);
    }

    /**
     * Closes the confirmation dialog and clears the reference without deleting anything.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }

        }
    };
    /**
     * Sends the delete request for mId first, then closes and clears the dialog.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            createVoicePresenter.deleteInvoice(mId);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }

    };

    @Override
    public void show(String msg) {
        // A dialog still showing is kept, and a later message is ignored until it is gone.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示",
                    msg, "取消", "确定", cancelClickListener, okClickListener);
        }
        // Runs even when the existing dialog was kept, and showDialog skips a dialog that is
        // already showing.
        showDialog(dialog);
    }




    /**
     * Safe to call with null or with a dialog already on screen. Neither case shows anything a
     * second time.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null){
            if(!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
    /**
     * Restores focusability first, because requestFocus does nothing on a view that cannot take
     * focus.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }
    /**
     * Hides the soft keyboard. peekDecorView returns null before the window's decor exists, and in
     * that case nothing is done.
     */
    private void closeKeyboard() {
        //获取到当前窗口的顶层view
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
