/*
 * Lists the repair types under one parent and lets the user drill down or choose one. The parent
 * id and title come from the intent, and RepairItemPresenter loads the list into initRepairItem
 * and drives the refresh view. Tapping a parent row opens another instance of this screen for that
 * parent, so a stack of them builds up. Tapping a leaf writes the type as JSON into shared
 * preferences and asks ActivityTask to finish this class and RepairItemActivity, so the choice is
 * returned through preferences, not an activity result.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.org.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IRepairItemView;
import com.dorvivo.ipss_home.classes.module.main.bean.RepairItem;
import com.dorvivo.ipss_home.classes.module.main.presenter.RepairItemPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IRepairItemPresenter;
import com.rensatia.xj_home.R;

import java.util.List;

/**
 * The repair types under one parent ("id", titled with "tittle"). A parent opens the next level;
 * a leaf is saved under "sp_maintainId" and every repair type screen closes, back to the form.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_item)
public class RepairItemListActivity extends BaseActivity implements IRepairItemView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private IRepairItemPresenter iRepairItemPresenter;
    private String title;

    @Override
    public void initPresenterComple() {
        // Stays null when the intent has no extras, and the presenter is given that null.
        String parentId = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("tittle");
            parentId = bundle.getString("id");
        }
        iRepairItemPresenter = new RepairItemPresenter(this, parentId);
    }

    @Override
    public void initView() {
        // A missing "tittle" falls back to 选择报修类型.
        tvw_title.setText(title != null ? title : "选择报修类型");
        // The refresh view is handed over before the first load, so the presenter can use it for
        // later refreshes.
        iRepairItemPresenter.initXrfreshView(xrefresh);
        iRepairItemPresenter.getRepairItemList();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void initRepairItem(List<RepairItem> repairItem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clears old rows so each load replaces the list instead of adding to it.
        ll_repair_item.removeAllViews();
        for (int i = 0; i < repairItem.size(); i++) {
            View view = inflater.inflate(R.layout.repair_item_list, null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView more = (ImageView) view.findViewById(R.id.more);
            // Declared final so the click listener can capture it.
            final RepairItem bean = repairItem.get(i);
            // The more icon shows only on rows that open a further level.
            more.setVisibility(bean.isParent() ? View.VISIBLE : View.GONE);
            name.setText(bean.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isParent()) {
                        Bundle b = new Bundle();
                        b.putString("tittle", bean.getName());
                        b.putString("id", bean.getId());
                        // The key "tittle" is spelled to match what initPresenterComple reads.
                        getToActivity(RepairItemListActivity.class, b);
                    } else {
                        // Stored as JSON under "sp_maintainId", so whatever reads the choice must
                        // parse it back into a RepairItem.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(bean));
                        // The call names the class, not this instance, and is made for both
                        // screens in the repair type flow.
                        ActivityTask.getInstance().finishActivity(RepairItemListActivity.class);
                        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
                    }
                }
            });
            ll_repair_item.addView(view);
        }
    }

    @Override
    public void showMessage(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // Some requests run without the dialog, depending on the flag.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Cancels the dialog even when none was shown, so a started request never leaves one open.
        AlertDialogUtil.cancelDlg(this);
    }
}
