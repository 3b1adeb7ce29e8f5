/*
 * Shows a cart of goods grouped by shop as views inflated into a LinearLayout, backed by three
 * POST actions: load the list (1000), change a quantity (1001) and delete goods (1002). The loaded
 * cart list and the set of ticked goodsIds are the shared state. initData rebuilds every view from
 * that state after each load and each tick change, and recomputes the total and the select-all
 * state. A quantity change or a delete reloads the list when it succeeds, so the quantities shown
 * come from the server's answer. initXrfreshView has to run before any request ends, because
 * onAfter stops that refresh view.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.shop.activity.ConfirmOrderActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IShopCartView;
import com.dorvivo.ipss_home.classes.module.shop.bean.ShopCartBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IShopCartPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatia.xj_home.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车: the cart's goods grouped by shop. The ticked goods make the total; settling sends them
 * to the order confirmation, grouped by shop as the cart gave them.
 */
public class ShopCartPresenter extends BasePresenterCompl implements IShopCartPresenter {

    /**
     * Action 1000 is the id that getCartList passes to getParameter and that onCall, onBefore and
     * showEmptyView test; its answer is declared as ShopCartBean and read in onCall as a list of
     * them.
     */
    @Filter(MJFilter.class)
    @HttpRespon(ShopCartBean.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String Findcart_List = "/web/cartMgt/findcarts";

    /**
     * Action 1001 is sent by modifyGoods; when it succeeds, onCall reloads the whole cart.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String Modify_Goods = "/web/cartMgt/addgoods";

    /**
     * Action 1002 is sent by deleteGoods; when it succeeds, onCall clears the ticks and reloads
     * the cart.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String Delete_Goods = "/web/cartMgt/deletegoods";

    private Context context;
    private IShopCartView iShopCartView;
    private LinearLayout content;
    /**
     * "1" is the housekeeping cart; any other value the goods cart.
     */
    private String type;
    private XRefreshView xRefreshView;
    /**
     * Each list load replaces this list rather than editing it; onCall and showEmptyView never
     * leave it null.
     */
    private List<ShopCartBean> shopCartList = new ArrayList<>();
    /**
     * The goodsIds of the ticked goods, in the order they were ticked.
     */
    private Set<String> selectedIds = new LinkedHashSet<>();

    /**
     * content is the container that initData empties and refills; type picks the typeCode and is
     * also passed on to ConfirmOrderActivity.
     */
    public ShopCartPresenter(Context context, IShopCartView iShopCartView, LinearLayout content, String type) {
        this.context = context;
        this.iShopCartView = iShopCartView;
        this.content = content;
        this.type = type;
    }

    /**
     * Sent as typeCode with the list and modify requests but not with delete. For example, "1"
     * gives housekeeping_category, while "2" or null gives ship_category.
     */
    private String getTypeCode() {
        return "1".equals(type) ? "housekeeping_category" : "ship_category";
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {
        // Only an empty list answer clears the cart; initData then draws the empty state, and its
        // retainAll drops every tick.
        if (action == 1000) {
            shopCartList = new ArrayList<>();
            initData();
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Only pull-down refresh is enabled, since the cart is loaded whole rather than by pages.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                getCartList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    /**
     * The answer arrives in onCall as action 1000, and initData redraws the cart from it.
     */
    private void getCartList() {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("typeCode", getTypeCode());
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * goodsNum is added to the goods' quantity, so -1 takes one away.
     */
    private void modifyGoods(String goodsId, String goodsNum) {
        // Both buttons send a relative amount, so the server's total is the old quantity plus
        // goodsNum.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("goodsId", goodsId);
        parameter.addBodyParameter("goodsNum", goodsNum);
        parameter.addBodyParameter("typeCode", getTypeCode());
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * With bCheck true the sel_off image is set and the tag becomes false; with false, sel_no is
     * set and the tag becomes true. The tag therefore always holds the state after the flip.
     */
    @Override
    public void select_change_img(boolean bCheck, ImageView imageView) {
        if (bCheck) {
            imageView.setImageResource(R.drawable.ad_pay_ico_sel_off);
        } else {
            imageView.setImageResource(R.drawable.ad_pay_ico_sel_no);
        }
        imageView.setTag(R.id.id_second, !bCheck);
    }

    @Override
    public void select_all() {
        // Adds the id of every goods in every shop. Ids already in the set keep their first
        // position, so the earlier tick order is kept.
        for (ShopCartBean shop : shopCartList) {
            if (shop.getList() != null) {
                for (ShopCartBean.Goods goods : shop.getList()) {
                    selectedIds.add(goods.getGoodsId());
                }
            }
        }
        initData();
    }

    @Override
    public void cancel_all() {
        selectedIds.clear();
        initData();
    }

    /**
     * Joins the ids in tick order, for example {g2, g5} gives "g2,g5". An empty set gives "",
     * which deleteGoods turns away.
     */
    @Override
    public String selectGoodIds() {
        StringBuilder ids = new StringBuilder();
        for (String id : selectedIds) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(id);
        }
        return ids.toString();
    }

    @Override
    public void deleteGoods(String ids) {
        // Nothing is sent when no id is given; the user is only prompted.
        if (StringUtil.isEmpty(ids)) {
            iShopCartView.showMessage("请选择要删除的商品");
            return;
        }
        Parameter parameter = getParameter(1002, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("goodsIds", ids);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Opens the order confirmation with the ticked goods as a JSON array of shops under "bean";
     * each shop keeps only its ticked goods, and its item total and count are theirs.
     */
    @Override
    public void getCount(String totalPrice) {
        // Nothing is opened when no goods are ticked.
        if (selectedIds.isEmpty()) {
            iShopCartView.showMessage("请选择商品");
            return;
        }
        Gson gson = new Gson();
        JsonArray shops = new JsonArray();
        for (ShopCartBean shop : shopCartList) {
            // Every field of the shop is copied, and its list is then replaced with the ticked
            // goods only.
            JsonObject shopJson = gson.toJsonTree(shop).getAsJsonObject();
            JsonArray goodsJson = new JsonArray();
            // BigDecimal keeps the money sum exact. For example, price 12.50 × 2 plus price 3 × 1
            // gives itemTotalFee "28.00" and itemTotalNum "3".
            BigDecimal fee = BigDecimal.ZERO;
            BigDecimal num = BigDecimal.ZERO;
            if (shop.getList() != null) {
                for (ShopCartBean.Goods goods : shop.getList()) {
                    if (selectedIds.contains(goods.getGoodsId())) {
                        goodsJson.add(gson.toJsonTree(goods));
                        fee = fee.add(getGoodsFee(goods));
                        num = num.add(new BigDecimal(String.valueOf(goods.getGoodsNum())));
                    }
                }
            }
            // A shop with no ticked goods is left out of the array.
            if (goodsJson.size() > 0) {
                shopJson.add("list", goodsJson);
                shopJson.addProperty("itemTotalFee", fee.toPlainString());
                shopJson.addProperty("itemTotalNum", num.toPlainString());
                shops.add(shopJson);
            }
        }
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bean", shops.toString());
        bundle.putString("type", type);
        // totalPrice is passed on as the view gave it; it is not recomputed here.
        bundle.putString("totalPrice", totalPrice);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Price × quantity, parsed from their string forms. For example, "9.9" with 3 gives 29.7, and
     * an empty price counts as 0.
     */
    private BigDecimal getGoodsFee(ShopCartBean.Goods goods) {
        if (StringUtil.isEmpty(goods.getGoodsPrice())) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(goods.getGoodsPrice()).multiply(new BigDecimal(String.valueOf(goods.getGoodsNum())));
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        // The base class handles the answer first; the per-action steps follow.
        super.onCall(onCall);
        if (onCall.getId() == 1000) {
            List<ShopCartBean> list = (List<ShopCartBean>) onCall.getBean();
            // A missing bean is treated as an empty cart.
            shopCartList = list != null ? list : new ArrayList<ShopCartBean>();
            initData();
        } else if (onCall.getId() == 1001) {
            // Reloading makes the quantity on screen match the server's count.
            getCartList();
        } else if (onCall.getId() == 1002) {
            iShopCartView.showMessage("删除成功");
            // The deleted goods are no longer in the cart, so their ticks are cleared before the
            // reload.
            selectedIds.clear();
            getCartList();
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // An error with MJFilter.CODE_NO_REPLY shows nothing; any other error shows its message.
        if (errorBean != null && errorBean.getErrorCode() != MJFilter.CODE_NO_REPLY) {
            iShopCartView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The list reload shows the pull-to-refresh header instead of the dialog.
        iShopCartView.onRequestStart(action != 1000);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Runs after every action, not only after the list load, so xRefreshView must already be
        // set.
        xRefreshView.stopRefresh();
        iShopCartView.onRequestEnd();
    }

    /**
     * Redraws every shop and its goods, drops ticks of goods no longer in the cart, and updates
     * the total and the select-all box.
     */
    private void initData() {
        // The old views are removed first; without this, each redraw would add the cart a second
        // time.
        content.removeAllViews();
        iShopCartView.showEmptyView(shopCartList);
        // Collects the ids still in the cart so that stale ticks can be found after the loop.
        Set<String> cartIds = new LinkedHashSet<>();
        BigDecimal total = BigDecimal.ZERO;
        for (ShopCartBean shop : shopCartList) {
            View shopView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, null);
            TextView tv_shop_name = (TextView) shopView.findViewById(R.id.tv_shop_name);
            LinearLayout ll_goods = (LinearLayout) shopView.findViewById(R.id.ll_goods);
            tv_shop_name.setText(shop.getShopName());
            if (shop.getList() != null) {
                for (final ShopCartBean.Goods goods : shop.getList()) {
                    cartIds.add(goods.getGoodsId());
                    boolean checked = selectedIds.contains(goods.getGoodsId());
                    if (checked) {
                        // Only ticked goods count toward the total.
                        total = total.add(getGoodsFee(goods));
                    }
                    ll_goods.addView(initGoods(goods, checked));
                }
            }
            content.addView(shopView);
        }
        // Drops ticks for goods the new list no longer has. For example, ticks {a, x} with cart
        // {a, b} become {a}.
        selectedIds.retainAll(cartIds);
        iShopCartView.initTotalPrice(total.toPlainString());
        // The argument is true when the cart is empty or some goods are unticked. With cart {a,
        // b}, ticks {a} give true and ticks {a, b} give false.
        iShopCartView.initAllCheck(cartIds.isEmpty() || !selectedIds.containsAll(cartIds));
    }

    /**
     * Builds one row and binds its tick, plus and minus to this goods; the handlers use the goods
     * captured at drawing time.
     */
    private View initGoods(final ShopCartBean.Goods goods, boolean checked) {
        View goodsView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_goods, null);
        final ImageView iv_check = (ImageView) goodsView.findViewById(R.id.iv_check);
        ImageView iv_goods = (ImageView) goodsView.findViewById(R.id.iv_goods);
        TextView tv_name = (TextView) goodsView.findViewById(R.id.tv_name);
        TextView tv_price = (TextView) goodsView.findViewById(R.id.tv_price);
        TextView tv_num = (TextView) goodsView.findViewById(R.id.tv_num);
        TextView tv_minus = (TextView) goodsView.findViewById(R.id.tv_minus);
        TextView tv_plus = (TextView) goodsView.findViewById(R.id.tv_plus);

        // Passes !checked because select_change_img flips its argument, so the image and tag end
        // up matching checked.
        select_change_img(!checked, iv_check);
        if (!StringUtil.isEmpty(goods.getProductImg())) {
            // Only the first of the comma-separated image paths is loaded.
            PicassoHelper.load(context, PicassoHelper.imgPath(goods.getProductImg().split(",")[0]), iv_goods,
                    R.drawable.defualt, R.drawable.defualt);
        }
        tv_name.setText(goods.getGoodsName());
        if (!StringUtil.isEmpty(goods.getGoodsPrice())) {
            // The price is shown with the money symbol and formatted by ArithUtil.formate2.
            tv_price.setText(context.getResources().getString(R.string.symbol_money)
                    + ArithUtil.formate2(Double.valueOf(goods.getGoodsPrice())));
        }
        tv_num.setText(String.valueOf(goods.getGoodsNum()));
        tv_minus.setText("-");
        tv_plus.setText("+");
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tick and redraws, so the total and the select-all state follow at
                // once.
                if (selectedIds.contains(goods.getGoodsId())) {
                    selectedIds.remove(goods.getGoodsId());
                } else {
                    selectedIds.add(goods.getGoodsId());
                }
                initData();
            }
        });
        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one; onCall reloads the cart to show the new count.
                modifyGoods(goods.getGoodsId(), "1");
            }
        });
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One is the least; deleting goes through the delete action.
                if (new BigDecimal(String.valueOf(goods.getGoodsNum())).compareTo(BigDecimal.ONE) > 0) {
                    // A quantity of 2 sends -1, while a quantity of 1 sends nothing.
                    modifyGoods(goods.getGoodsId(), "-1");
                }
            }
        });
        return goodsView;
    }
}
