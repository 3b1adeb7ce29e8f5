/*
 * Shows a shop's profile and, through the presenter, its product list, both keyed by the id passed
 * in the intent extras. initPresenterComple issues both requests with that id. The presenter
 * renders products into content and delivers the shop data to initData, which fills the header
 * views and keeps the bean for the call button. Errors and request progress come back through
 * showErroeMsg, onRequestStart and onRequestEnd.
 */
package com.dorvivo.ipss_home.classes.module.shop.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.dorvivo.ipss_home.classes.genneral.utils.CallPhoneManage;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.StarBar;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IShopDetailView;
import com.dorvivo.ipss_home.classes.module.shop.bean.ShopDetailBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ShopDetailPresenter;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IShopDetailPresenter;
import com.rensatia.xj_home.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_shop_detail)
public class ShopDetailActivity extends BaseActivity implements IShopDetailView{
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.ll_service)
    private LinearLayout ll_service;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.iv_shop)
    private ImageView iv_shop;
    @Id(R.id.tv_shop_name)
    private TextView tv_shop_name;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Id(R.id.iv_level)
    private StarBar iv_level;
    private IShopDetailPresenter iShopDetailPresenter;
    /**
     * Shop id from the "id" extra. It is null when the intent has no extras, and is still passed
     * to both requests.
     */
    private String id;
    /**
     * Latest data from initData; the service button reads its phone number from here.
     */
    private ShopDetailBean bean;

    @Override
    public void initView() {
        tvw_title.setText("商家详情");
        // The star bar only displays the rating; taps do not change it.
        iv_level.setCanClick(false);
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id=bundle.getString("id");
        }
        iShopDetailPresenter=new ShopDetailPresenter(this,this,content);
        // Two independent requests: shop details for the header and products for the list inside
        // content.
        iShopDetailPresenter.getShopDetail(id);
        iShopDetailPresenter.getProductList(id);
    }

    @Override
    public void initData(ShopDetailBean data) {
        // Stored before the null check, so a null result also replaces any earlier bean and makes
        // the service button report no phone.
        this.bean=data;
        if (data!=null){
            tv_address.setText(data.getAddr());
            PicassoHelper.load(this, PicassoHelper.imgPath(data.getLogo()),iv_shop, R.drawable.defualt, R.drawable.defualt);
            tv_shop_name.setText(data.getName());
            // The description is rendered as HTML markup rather than plain text.
            tv_desc.setText( Html.fromHtml(data.getDescription()));

        }
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_service:
                // Covers both details that are not loaded and a shop with an empty phone field.
                // Only a non-empty number is passed to CallPhoneManage.
                if (bean==null||StringUtil.isEmpty(bean.getPhone())){
                    showErroeMsg("暂无电话");
                }else {
                    CallPhoneManage.getInstance().requestSinglePression(this,bean.getPhone());

                }
                break;
        }

    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this,err);

    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }
}
