/*
 * Shows the user's payment history under two tabs, "缴费记录" and "预缴记录". Tab positions map by index
 * to the status codes "1" and "3", and each code is handed to the presenter's loadData. The
 * presenter is built in initPresenterComple with the content layout and the pull-to-refresh view,
 * and it reports back through the IPaymentRecodeView callbacks. Those callbacks show a progress
 * dialog, toast errors, and swap the list container for the "no data" text when a result is empty.
 * initView loads data through the presenter, so the presenter must already exist by then.
 */
package com.dorvivo.ipss_home.classes.module.presonalcenter.activity;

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
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.view.SelectTagView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.iView.IPaymentRecodeView;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PaymentRecodeBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.PaymentRecodePresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.presenter.ipresenter.IPaymentRecodePresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_head_list)
@Head(R.layout.activity_head)
public class PaymentRecodeActivity extends BaseActivity implements IPaymentRecodeView {
    private IPaymentRecodePresenter iPaymentRecodePresenter;

    /**
     * Starts as "1", the code at index 0 of tab_state_list, so the first load matches the first
     * tab.
     */
    private String tab_id = "1";

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Parallel to tab_str_list: index i holds the status code sent to the presenter for the tab
     * labelled tab_str_list[i].
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int positon) {
            // Converts the tab position to its status code, e.g. position 1 gives "3", so
            // loadData("3") fetches the prepaid records.
            tab_id = tab_state_list.get(positon);
            iPaymentRecodePresenter.loadData(tab_id);
        }
    };

    @Id(com.umeng.cconfig.R.id.content)
    private LinearLayout content;


    @Override
    public void initView() {
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("缴费记录");
        // Raw anonymous ArrayList subclass filled in an instance initializer; its order must stay
        // in step with tab_str_list.
        tab_state_list = new ArrayList() {
            {
                add("1");
                add("3");
            }
        };
        tab_str_list = new ArrayList() {
            {
                add("缴费记录");
                add("预缴记录");
            }
        };

        // The listener is registered before the tabs are built from the labels.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setTabNumShow(3);

        // Initial fetch for the default tab, done without waiting for a tab click.
        iPaymentRecodePresenter.loadData(tab_id);

    }

    @Override
    public void initPresenterComple() {
        // Passes this activity and the content layout to the presenter, then hands it the refresh
        // view to manage paging and refresh.
        iPaymentRecodePresenter = new PaymentRecodePresenter(this, this, content);
        iPaymentRecodePresenter.initXrfreshView(xRefreshView);
    }


    @Override
    protected void onResume() {
        super.onResume();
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
    public void isEmptyView(ArrayList<PaymentRecodeBean> relist) {
        if (relist != null && relist.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this, err);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

}
