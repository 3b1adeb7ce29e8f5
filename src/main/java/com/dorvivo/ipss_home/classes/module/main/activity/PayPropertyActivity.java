/*
 * The screen side of property fee payment. PayPropertyPresenter is given the content layout and
 * the refresh view, does the loading, and calls back through IPayPropertyView. The activity routes
 * clicks to the presenter and keeps one piece of state itself: the ticked fees reported through
 * totalFee. confirm() turns those fees into HouseFeeObjListBean items for the presenter. initView
 * calls the presenter, so it relies on initPresenterComple having created it first.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.view.View;
import android.widget.Button;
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
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IPayPropertyView;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseFeeObjListBean;
import com.dorvivo.ipss_home.classes.module.main.bean.PayPropertyBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.PayPropertyPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IPayPropertyPresenter;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴物业费: the unpaid fees of the user's first house, all ticked at first, with their total. The
 * fees can be sorted, filtered by house and month, ticked one by one or all at once; 去缴费 hands
 * the ticked fees to the confirm screen.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_pay_property)
public class PayPropertyActivity extends BaseActivity implements IPayPropertyView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tv_house)
    private TextView tv_house;
    @Click
    @Id(R.id.ll_sort)
    private LinearLayout ll_sort;
    @Id(R.id.tv_sort)
    private TextView tv_sort;
    @Click
    @Id(R.id.tv_filter)
    private TextView tv_filter;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.iv_all_check)
    private ImageView iv_all_check;
    @Id(R.id.tv_total)
    private TextView tv_total;
    @Click
    @Id(R.id.bt_confirm)
    private Button bt_confirm;

    private IPayPropertyPresenter iPayPropertyPresenter;
    /**
     * The ticked fees, as the presenter last reported them.
     */
    private List<PayPropertyBean.ObjectList.FeeList> feeLists = new ArrayList<>();

    @Override
    public void initPresenterComple() {
        // This activity is passed twice, as the context and as the view, together with the content
        // layout.
        iPayPropertyPresenter = new PayPropertyPresenter(this, this, content);
        iPayPropertyPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("缴物业费");
        tv_sort.setText("按应收日期");
        // Runs before loadRoom, so the select-all box has its starting state before any list
        // arrives.
        iPayPropertyPresenter.select_change_img(false, iv_all_check);
        iPayPropertyPresenter.loadRoom();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_sort:
                iPayPropertyPresenter.showTypeDialog();
                break;
            case R.id.tv_filter:
                iPayPropertyPresenter.showFilter(v);
                break;
            case R.id.iv_all_check:
                // The tag holds the current state: a ticked box unticks every fee, an unticked one
                // ticks them all.
                boolean checked = (boolean) iv_all_check.getTag(R.id.id_second);
                iPayPropertyPresenter.select_change_img(checked, iv_all_check);
                if (checked) {
                    iPayPropertyPresenter.cancel_all();
                } else {
                    iPayPropertyPresenter.select_all();
                }
                break;
            case R.id.bt_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // With nothing ticked no request is made, so the presenter is never called with an empty
        // list.
        if (feeLists.isEmpty()) {
            showErrmsg("请选择缴费项目");
            return;
        }
        List<HouseFeeObjListBean> fee_list = new ArrayList<>();
        // Each ticked fee becomes one HouseFeeObjListBean carrying its id, objectName and amount,
        // in the same order.
        for (PayPropertyBean.ObjectList.FeeList fee : feeLists) {
            HouseFeeObjListBean bean = new HouseFeeObjListBean();
            bean.id = fee.id;
            bean.objectName = fee.objectName;
            bean.amount = fee.amount;
            fee_list.add(bean);
        }
        iPayPropertyPresenter.confirm(fee_list);
    }

    @Override
    public void showErrmsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Called with true when a fee is unticked, so the select-all box shows unticked.
     */
    @Override
    public void initAllCheck(boolean isAllCheck) {
        iPayPropertyPresenter.select_change_img(isAllCheck, iv_all_check);
    }

    @Override
    public void initheart(String heart) {
        tv_sort.setText(heart);
    }

    @Override
    public void getList(String ishart, String cid, String bid) {
        // The arguments are ignored. Each list request reloads through loadRoom.
        iPayPropertyPresenter.loadRoom();
    }

    /**
     * Called with the house name of each loaded list, whose fees all start ticked.
     */
    @Override
    public void init(String cid) {
        tv_house.setText(cid);
        // false is the value the select-all click passes when it ticks every fee, which matches a
        // freshly loaded list.
        iPayPropertyPresenter.select_change_img(false, iv_all_check);
    }

    @Override
    public void totalFee(List<PayPropertyBean.ObjectList.FeeList> feeLists) {
        // The list itself is kept, not a copy, and confirm reads it later. The total is recomputed
        // from scratch on each report.
        this.feeLists = feeLists;
        double total = 0;
        for (PayPropertyBean.ObjectList.FeeList fee : feeLists) {
            // Example: amounts 120.5 and 30 add up to 150.5. ArithUtil.add is used instead of +,
            // and an empty list totals 0.
            total = ArithUtil.add(total, Double.valueOf(fee.amount));
        }
        // The money symbol string goes in front of the total as formatted by ArithUtil.formate2.
        tv_total.setText(getResources().getString(R.string.symbol_money) + ArithUtil.formate2(total));
    }
}
