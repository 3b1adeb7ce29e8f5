/*
 * Reuses MyOrderActivity and changes only the presenter it builds and the title text; the list,
 * tabs and other behaviour come from the base screen.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.dorvivo.ipss_home.classes.module.shop.presenter.MyOrderPresenter;
import com.rensatia.xj_home.R;

/**
 * 购物订单: the housekeeping orders, with the same status tabs as the shop orders.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class HKOrderActivity extends MyOrderActivity {

    @Override
    public void initPresenterComple() {
        // The presenter is built with "1" and given the xrefresh view and the content layout
        // before any request is made.
        mIMyOrderPresenter = new MyOrderPresenter(this, "1");
        mIMyOrderPresenter.initXrfreshView(this, (XRefreshView) findViewById(R.id.xrefresh),
                (LinearLayout) findViewById(R.id.content));
    }

    @Override
    public void initView() {
        // The title is set after super.initView, so it replaces whatever title the base screen
        // sets.
        super.initView();
        ((TextView) findViewById(R.id.id_title)).setText("购物订单");
    }
}
