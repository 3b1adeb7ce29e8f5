/*
 * Two-step picker: the presenter fills the content container with tenants, picking one (selectOrg)
 * restyles the header tabs and loads that tenant's communities, and picking a community
 * (selectCommunity) ends the screen. The chosen community is always saved as JSON in shared
 * preferences. When the type extra is "0" the tenant is also saved and MainActivity is opened. Any
 * other type, or none, returns the tenant with result code 100. sp_companyId is emptied each time
 * the screen is set up, so it holds a tenant only after a type "0" pick. Tapping the tenant tab
 * resets to the tenant list.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.ISelectOrgView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.OrgBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.SelectOrgPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.ISelectOrgPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;

/**
 * @description: 选择社区
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_org)
public class SelectOrgActivity extends BaseActivity implements ISelectOrgView {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * Paints of the two tab TextViews, kept so fake bold can be switched on one tab and off the
     * other without fetching them again.
     */
    private TextPaint companyPaint;

    private TextPaint communityPaint;

    private ISelectOrgPresenter iSelectOrgPresenter;

    @Click
    @Id(R.id.tv_company)
    private TextView tv_company;

    @Id(R.id.tv_community)
    private TextView tv_community;

    @Id(R.id.tv_company_name)
    private TextView tv_company_name;

    @Id(R.id.tv_select_type)
    private TextView tv_select_type;

    /**
     * Set by selectOrg and read by selectCommunity; it is null if a community is chosen before any
     * tenant.
     */
    private OrgBean orgBean;
    // "0" 时选完社区进入首页，否则返回结果
    private String type;

    @Override
    public void initView() {

        tvw_title.setText("选择租户");

        // Starts with the tenant tab active: bold, #333333 at size 17, and the community tab
        // plain, #666666 at size 14; onLick repeats this and selectOrg swaps it.
        companyPaint = tv_company.getPaint();

        communityPaint = tv_community.getPaint();

        companyPaint.setFakeBoldText(true);

        tv_company.setTextColor(Color.parseColor("#333333"));

        tv_company.setTextSize(17);

        communityPaint.setFakeBoldText(false);

        tv_community.setTextColor(Color.parseColor("#666666"));

        tv_community.setTextSize(14);

    }

    @Override
    public void initPresenterComple() {

        // Emptied so a tenant left from an earlier selection does not remain once this screen
        // opens.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_companyId", "");

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // Without extras, type stays null, which selectCommunity treats like any non-"0"
            // value.
            type = bundle.getString("type");

        }

        // The presenter receives the content container and type; the refresh view is set up before
        // the first tenant list request.
        iSelectOrgPresenter = new SelectOrgPresenter(this, this, content, type);

        iSelectOrgPresenter.initXrfreshView(xrefresh);

        iSelectOrgPresenter.getCodeList();

    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {

            case R.id.id_title_menu:
                finish();

                break;

            case R.id.tv_company:

                companyPaint.setFakeBoldText(true);

                tv_company.setTextColor(Color.parseColor("#333333"));

                tv_company.setTextSize(17);

                communityPaint.setFakeBoldText(false);

                tv_community.setTextColor(Color.parseColor("#666666"));

                tv_community.setTextSize(14);

                // Clearing the tenant name and removing all rows prevents community rows from
                // mixing with the reloaded tenant list.
                tv_company_name.setText("");

                tv_select_type.setText("全部租户");

                content.removeAllViews();

                iSelectOrgPresenter.getCodeList();

                break;

        }
    }

    @Override
    public void selectOrg(OrgBean bean) {

        // Kept for selectCommunity, which stores or returns this tenant rather than the community.
        orgBean = bean;

        tv_company_name.setText(bean.getName());

        tv_select_type.setText("全部社区");

        companyPaint.setFakeBoldText(false);

        tv_community.setTextColor(Color.parseColor("#333333"));

        tv_community.setTextSize(17);

        communityPaint.setFakeBoldText(true);

        tv_company.setTextColor(Color.parseColor("#666666"));

        tv_company.setTextSize(14);

        // The communities are requested by the tenant's code, not its name.
        iSelectOrgPresenter.getCommunityList(bean.getCode());

    }

    @Override
    public void selectCommunity(CommunityBean bean) {

        // Written on both branches, so the community choice is persisted even when the result is
        // returned to the caller.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(bean));

        // The literal comes first so a null type simply takes the else branch.
        if ("0".equals(type)) {

            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_companyId", new Gson().toJson(orgBean));

            Intent intent = new Intent(this, MainActivity.class);

            startActivity(intent);

        } else {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result carries only the tenant bean; a caller reads the community from shared
            // preferences.
            bundle.putSerializable("bean", orgBean);
            intent.putExtras(bundle);

            setResult(100, intent);
        }

        // Runs after either branch, so the picker always leaves the back stack once a community is
        // chosen.
        finish();

    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {

        // When false no dialog is shown, yet onRequestEnd still calls cancelDlg.
        if (isShowDilalog) {

            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);

        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<OrgBean> beans) {

        // A null list and an empty list both hide content and show the no-data text; the community
        // variant below follows the same rule.
        if (beans != null && beans.size() > 0) {

            content.setVisibility(View.VISIBLE);

            no_data.setVisibility(View.GONE);

        } else {

            content.setVisibility(View.GONE);

            no_data.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void showCommunityEmptyView(ArrayList<CommunityBean> beans) {

        if (beans != null && beans.size() > 0) {

            content.setVisibility(View.VISIBLE);

            no_data.setVisibility(View.GONE);

        } else {

            content.setVisibility(View.GONE);

            no_data.setVisibility(View.VISIBLE);

        }

    }
}
