/*
 * Shows the shopping cart and lets the user select items, delete them in edit mode, or go to
 * settlement. ShopCartPresenter owns the rows inside content and the pull-to-refresh view. The
 * type extra is read once and passed to the presenter, and onResume starts a refresh each time the
 * screen comes forward. The presenter calls back through showEmptyView, initTotalPrice and
 * initAllCheck to update the surrounding views. Besides the edit flag, totalPrice is the only cart
 * state kept here, and settlement hands it back to the presenter.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IShopCartView;
import com.dorvivo.ipss_home.classes.module.shop.bean.ShopCartBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ShopCartPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IShopCartPresenter;
import com.rensatia.xj_home.R;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_shop_cart)
public class ShopCartActivity extends BaseActivity implements IShopCartView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    /**
     * Last value given to initTotalPrice, kept raw even when empty. It is null until the presenter
     * first reports a price.
     */
    private String totalPrice;
    @Id(R.id.all_check)
    private ImageView all_check;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Click
    @Id(R.id.tv_delete)
    private TextView tv_delete;

    @Click
    @Id(R.id.tv_settlement)
    private TextView tv_settlement;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.total_price)
    private TextView total_price;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;


    IShopCartPresenter iShopCartPresenter;
    /**
     * Edit-mode flag toggled by the id_over button. When true, the delete button replaces the cost
     * row and settlement.
     */
    private boolean isEdit=false;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.ll_bottom)
    private LinearLayout ll_bottom;

    private String type;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.rl_cost)
    private RelativeLayout rl_cost;

    @Override
    public void initView() {
        tvw_title.setText("购物车");
        id_over.setText("编辑全部");
        id_over.setVisibility(View.VISIBLE);
        // The id_second tag holds the all-checked state read by the listener below. It starts
        // false, so the first tap selects all.
        all_check.setTag(R.id.id_second,false);
        all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener relies on iShopCartPresenter, which initPresenterComple assigns,
                // being set before any tap. A true tag means every item is checked, so the tap
                // cancels all selections; false selects all.
                boolean b=(boolean)v.getTag(R.id.id_second);
                iShopCartPresenter.select_change_img(b,all_check);
                if (b){
                    iShopCartPresenter.cancel_all();
                }else {
                    iShopCartPresenter.select_all();
                }

            }
        });
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type=bundle.getString("type");
        }
        iShopCartPresenter=new ShopCartPresenter(this,this,content,type);
        iShopCartPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume reloads the cart on every return to this screen, not only on
        // first start.
        xrefresh.startRefresh();
    }

    @Override
    public void initAllCheck(boolean bCheck) {
        iShopCartPresenter.select_change_img(bCheck,all_check);
    }

    @Override
    public void initTotalPrice(String price) {
        // An empty price keeps the old text on screen; a non-empty value must parse as a double.
        if(!StringUtil.isEmpty(price)){
            total_price.setText(getResources().getString(R.string.symbol_money)+ ArithUtil.formate2(Double.valueOf(price)));
        }
        this.totalPrice=price;

    }

    @Override
    public void initAllCheck() {
        // This no-argument form always shows the checked state, unlike the overload above, which
        // takes the state from bCheck.
        iShopCartPresenter.select_change_img(true,all_check);
    }

    @Override
    public void showEmptyView(List<ShopCartBean> shopCartList) {
        // Null and empty lists are treated alike: the list and bottom bar are hidden and the
        // no_data text is shown.
        if(shopCartList!=null&&shopCartList.size()>0){
            content.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The dialog appears only when requested, so background refreshes can run without one.
        // onRequestEnd cancels it regardless.
        if(isShow){
            AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",isShow);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

    @Override
    public void onLick(View view) {
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                // entering edit mode swaps settlement for delete
                if(!isEdit){
                    id_over.setText("取消");
                    rl_cost.setVisibility(View.GONE);
                    tv_settlement.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);

                }else {
                    rl_cost.setVisibility(View.VISIBLE);
                    tv_settlement.setVisibility(View.VISIBLE);
                    tv_delete.setVisibility(View.GONE);
                    id_over.setText("编辑全部");
                }
                // Flipped after the views are switched, because the branch above reads the old
                // value. For example, false switches the screen into edit mode and then becomes
                // true.
                isEdit=!isEdit?true:false;
                break;
            case R.id.tv_settlement:
                // Passes the stored totalPrice rather than the displayed text, so it reflects the
                // latest initTotalPrice call.
                iShopCartPresenter.getCount(totalPrice);
                break;
            case R.id.tv_delete:
                // The ids to delete come from the presenter's current selection.
                iShopCartPresenter.deleteGoods(iShopCartPresenter.selectGoodIds());
                break;
        }

    }
}
