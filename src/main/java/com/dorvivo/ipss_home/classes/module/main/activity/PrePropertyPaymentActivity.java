/*
 * Lets the user pay ahead for one fee item of one of their houses. Loading starts in
 * initPresenterComple, and the presenter calls back into updateData with the houses. updateData
 * picks the first house, which loads that house's fee items into initItem, and initItem picks the
 * first item. The drop-downs, the pay rows and submit then change select_house, select_item and
 * type, and submit passes these with the typed amount to the presenter's commitOrder.
 */
package com.dorvivo.ipss_home.classes.module.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IPrePropertyPayment;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.dorvivo.ipss_home.classes.module.main.bean.HouseInfoBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ItemBean;
import com.dorvivo.ipss_home.classes.module.main.presenter.PrePropertyPaymentPresenter;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IPrePropertyPaymentPresenter;
import com.dorvivo.ipss_home.classes.module.main.view.SelectItemView;
import com.dorvivo.ipss_home.classes.module.main.view.spinnerView.SpinnerView;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预缴: pay an amount ahead for one fee item of one of the user's houses, with Alipay (default) or
 * WeChat. The first house is chosen at once and its fee items loaded.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_pre_property_payment)
public class PrePropertyPaymentActivity extends BaseActivity implements IPrePropertyPayment {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.ll_room)
    private LinearLayout ll_room;
    @Id(R.id.tv_room)
    private TextView tv_room;
    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;
    @Id(R.id.tv_item)
    private TextView tv_item;
    @Id(R.id.edt_amount)
    private EditText edt_amount;
    @Click
    @Id(R.id.rl_zfb)
    private RelativeLayout rl_zfb;
    @Id(R.id.iv_check_zfb)
    private ImageView iv_check_zfb;
    @Click
    @Id(R.id.rl_wx)
    private RelativeLayout rl_wx;
    @Id(R.id.iv_check_wx)
    private ImageView iv_check_wx;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    /**
     * Built with this screen as its view, so its results come back through updateData, initItem
     * and isEmptyData.
     */
    private IPrePropertyPaymentPresenter iPrePropertyPaymentPresenter;
    /**
     * Shared with the drop-downs, so they are changed in place.
     */
    private List<HouseBean> house_list = new ArrayList<>();
    /**
     * Filled only by initItem and cleared by selectHouse, so it always holds the items of the
     * house being loaded or shown.
     */
    private List<ItemBean> item_list = new ArrayList<>();
    /**
     * Stays null until a house or item is picked or chosen by default, and submit refuses to go on
     * while either one is null.
     */
    private HouseBean select_house;
    private ItemBean select_item;
    /**
     * alipayApp (default) or weixinApp.
     */
    private String type = "alipayApp";

    @Override
    public void initPresenterComple() {
        iPrePropertyPaymentPresenter = new PrePropertyPaymentPresenter(this, this);
        // The request starts before initView runs, and its answer arrives later in updateData.
        iPrePropertyPaymentPresenter.loadHouseData();
    }

    @Override
    public void initView() {
        tvw_title.setText("预缴");
        // Brings the check icons in line with the default type.
        selectPay("alipayApp");
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_room:
                // An empty list means no houses have loaded yet, or none exist, so no drop-down
                // opens.
                if (house_list.isEmpty()) {
                    ToastUtil.show(this, "房间暂无数据");
                } else {
                    SpinnerView spinnerView = new SpinnerView(this, house_list);
                    spinnerView.setOnItemClickListener(new SpinnerView.OnItemSelectListener() {
                        @Override
                        public void onItemClick(HouseBean bean) {
                            selectHouse(bean);
                        }
                    });
                    spinnerView.showView(ll_room);
                }
                break;
            case R.id.ll_item:
                // The list is also empty while a new house's items are loading, after selectHouse
                // has cleared it.
                if (item_list.isEmpty()) {
                    ToastUtil.show(this, "暂无数据");
                } else {
                    SelectItemView selectItemView = new SelectItemView(this, item_list);
                    selectItemView.setOnItemClickListener(new SelectItemView.OnItemSelectListener() {
                        @Override
                        public void onItemClick(ItemBean bean) {
                            selectItem(bean);
                        }
                    });
                    selectItemView.showView(ll_item);
                }
                break;
            case R.id.rl_zfb:
                selectPay("alipayApp");
                break;
            case R.id.rl_wx:
                selectPay("weixinApp");
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The amount is trimmed, then passed to the presenter as text; this screen only checks
        // that it is not empty.
        String amount = edt_amount.getText().toString().trim();
        // The checks run in order of house, item and amount, so only the first missing field is
        // reported.
        if (select_house == null) {
            ToastUtil.show(this, "请选择房间号");
        } else if (select_item == null) {
            ToastUtil.show(this, "请选择缴费项目");
        } else if (StringUtil.isEmpty(amount)) {
            ToastUtil.show(this, "请输入缴费金额");
        } else {
            iPrePropertyPaymentPresenter.commitOrder(type, amount, select_house.getId(), select_item.getId());
        }
    }

    /**
     * A new house clears the fee item, whose list is loaded again for that house.
     */
    private void selectHouse(HouseBean bean) {
        select_house = bean;
        tv_room.setText(bean.getHouseName());
        select_item = null;
        tv_item.setText("");
        // Cleared in place before loading, so the item drop-down cannot offer the last house's
        // items.
        item_list.clear();
        // The answer comes back in initItem.
        iPrePropertyPaymentPresenter.loadItem(bean.getId());
    }

    private void selectItem(ItemBean bean) {
        select_item = bean;
        tv_item.setText(bean.getName());
    }

    private void selectPay(String type) {
        this.type = type;
        boolean alipay = "alipayApp".equals(type);
        // The Alipay row gets ad_pay_ico_sel_no when type is "alipayApp", and the WeChat row gets
        // the other image.
        iv_check_zfb.setImageResource(alipay ? R.drawable.ad_pay_ico_sel_no : R.drawable.ad_pay_ico_sel_off);
        iv_check_wx.setImageResource(alipay ? R.drawable.ad_pay_ico_sel_off : R.drawable.ad_pay_ico_sel_no);
    }

    @Override
    public void updateData(List<HouseInfoBean> datas) {
        // Cleared in place rather than replaced, because the drop-down holds this same list.
        house_list.clear();
        if (datas != null) {
            for (HouseInfoBean bean : datas) {
                HouseBean houseBean = new HouseBean();
                // The name joins the community, building and house names with no separator, so
                // "A区", "1栋" and "101" give "A区1栋101".
                houseBean.setHouseName(bean.getCommunity().getName() + bean.getBuilding().getName() + bean.getHouse().getName());
                houseBean.setId(bean.getHouse().getId());
                house_list.add(houseBean);
            }
        }
        if (house_list.isEmpty()) {
            isEmptyData();
        } else {
            // Picking the first house at once also starts loading its fee items.
            selectHouse(house_list.get(0));
        }
    }

    @Override
    public void initItem(List<ItemBean> datas) {
        // A null list counts as empty here.
        item_list.clear();
        if (datas != null) {
            item_list.addAll(datas);
        }
        // With no items, select_item stays null, and submit stops at 请选择缴费项目.
        if (!item_list.isEmpty()) {
            selectItem(item_list.get(0));
        }
    }

    @Override
    public void isEmptyData() {
        ToastUtil.show(this, "房间暂无数据");
    }
}
