/*
 * Lets the user choose a repair category from a pull-to-refresh list. RepairItemPresenter loads
 * the items and returns them through initRepairItem, which builds one row per item. A parent item
 * opens RepairItemListActivity for its sub-items. A leaf item is saved as JSON in shared
 * preferences under "sp_maintainId", and then this activity is closed. The other view callbacks
 * show messages and the progress dialog.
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

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_item)
public class RepairItemActivity extends BaseActivity implements IRepairItemView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    IRepairItemPresenter iRepairItemPresenter;

    @Override
    public void initView() {
        tvw_title.setText("选择报修类型");
        // Relies on iRepairItemPresenter having been created in initPresenterComple before
        // initView runs.
        iRepairItemPresenter.initXrfreshView(xrefresh);
        iRepairItemPresenter.getRepairItemList();

    }

    @Override
    public void initPresenterComple() {
        iRepairItemPresenter = new RepairItemPresenter(this);
    }

    @Override
    public void initRepairItem(List<RepairItem> repairItem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Old rows are removed first, so reloading the list replaces the rows instead of adding
        // more.
        ll_repair_item.removeAllViews();
        for(int i = 0;i <repairItem.size();i++){
            View view = inflater.inflate(R.layout.repair_item_list,null);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            ImageView more = (ImageView) view.findViewById(R.id.more);
            // Each row captures its own item, so its click handler acts on the right entry.
            final RepairItem bean = repairItem.get(i);
            if(bean.isParent()){
                // The arrow marks items that lead to a further list.
                more.setVisibility(View.VISIBLE);
            }else{
                more.setVisibility(View.GONE);
            }
            name.setText(bean.getName());
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Parent items open the sub-list with the keys "tittle" and "id". Leaf items
                    // end the selection here.
                    if(bean.isParent()){
                        Bundle b = new Bundle();
                        b.putString("tittle",bean.getName());
                        b.putString("id",bean.getId());
                        getToActivity(RepairItemListActivity.class,b);
                    }else{
                        // The chosen item is stored for the screen that started this one.
                        // ActivityTask then closes RepairItemActivity.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_maintainId", new Gson().toJson(bean));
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
        if (isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
