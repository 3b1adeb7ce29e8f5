/*
 * Builds and runs the order-confirmation screen: initOrderList fills the container with one row
 * per shop from the cart beans, each with its goods rows, and records the goods ids and one
 * shipping choice per shop. The per-shop shipping ids and freights live in parallel arrays;
 * initShipping sums the freights for the view and rebuilds the comma-joined id string that
 * confirmOrder sends. Request 1001 loads addresses, request 1000 submits the order, and onCall
 * tells the two replies apart by id. A successful submit opens the pay screen with the returned
 * order id and the price given to initTotal, then closes this view. initOrderList must run before
 * confirmOrder, because goodsIds and sids are filled only there, and type "1" removes all shipping
 * handling.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.ArithUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.presonalcenter.activity.H5Activity;
import com.dorvivo.ipss_home.classes.module.shop.activity.GoodsDetailActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.OrderPayActivity;
import com.dorvivo.ipss_home.classes.module.shop.activity.iView.IConfirmOrderView;
import com.dorvivo.ipss_home.classes.module.shop.bean.AddressBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.ShippingMethodBean;
import com.dorvivo.ipss_home.classes.module.shop.bean.ShopCartBean;
import com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter.IConfirmOrderPresenter;
import com.dorvivo.ipss_home.config.AppConfig;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 生成订单
 */
public class ConfirmOrderPresenter extends BasePresenterCompl implements IConfirmOrderPresenter {

    /**
     * Request id 1000: confirmOrder builds it with getParameter(1000, this), and onCall and
     * onBefore match on this same number.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String commitOrderUrl = "/web/orderMgt/saveNo";
    /**
     * Request id 1001, built by getAddressList; onBefore starts no loading indicator for it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getAddrList = "/web/addrMgt/addrList";
    /**
     * Set only by initTotal and passed unchanged to the pay screen; this class never computes it.
     */
    private String totalPrice;
    private Context context;
    private IConfirmOrderView iConfirmOrderView;

    /**
     * Container that initOrderList clears and refills with one inflated row per shop.
     */
    private LinearLayout content;
    /**
     * "1" picks the housekeeping branch in confirmOrder, initOrderList and the goods image click;
     * any other value, null included, takes the shipping branch.
     */
    private String type;

    /**
     * Shared list that every shipping-row tap refills, and the picker reads it by index, so at any
     * moment it holds only the last tapped shop's methods.
     */
    private List<ShippingMethodBean> optionsItems = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * Filled by initGoodsList across all shops in display order and cleared at the start of
     * initOrderList; duplicates are kept.
     */
    private List<String> goodsIds = new ArrayList<>();
    //快递ids
    private String[] shippingIds;
    /**
     * Parallel to shippingIds with one slot per shop index; a shop with no shipping methods keeps
     * the default "0".
     */
    private String[] shippingPrice;
    /**
     * Comma-joined non-empty shipping ids, rebuilt on every initShipping call and sent as
     * shippingTypeIds.
     */
    private String sids;

    public ConfirmOrderPresenter(Context context, IConfirmOrderView iConfirmOrderView, LinearLayout content, String type) {
        this.context = context;
        this.content = content;
        this.type = type;
        this.iConfirmOrderView = iConfirmOrderView;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
        // Shows the error text from the framework's ErrorBean for any request id.
        iConfirmOrderView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * 获取收货地址
     */
    @Override
    public void getAddressList() {
        // The reply comes back through onCall with id 1001.
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void confirmOrder(String addressId, String desc) {
        // Empty string when initOrderList has not run or the cart had no goods; in that case
        // goodsIds is left out of the body.
        String ids = getGoodsIds();
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("addressId", addressId);
        if (!StringUtil.isEmpty(ids)) {
            parameter.addBodyParameter("goodsIds", ids);
        }
        parameter.addBodyParameter("paytype", "online");
        // Housekeeping orders send the description and no shipping ids, while other orders send
        // sids and no description. For example, with type "2" and sids "s1,s2" the body holds
        // shippingTypeIds=s1,s2 and typeCode=ship_category.
        if ("1".equals(type)) {
            parameter.addBodyParameter("desc", desc);
            parameter.addBodyParameter("typeCode", "housekeeping_category");
        } else {
            parameter.addBodyParameter("shippingTypeIds", sids);
            parameter.addBodyParameter("typeCode", "ship_category");
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initTotal(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Joins goodsIds with commas and adds no separator after the last one. For example,
     * ["a","b","c"] gives "a,b,c", one id gives just that id, and an empty list gives "".
     */
    private String getGoodsIds() {
        String ids = "";
        for (int i = 0; i < goodsIds.size(); i++) {
            if (i < goodsIds.size() - 1)
                ids = ids + goodsIds.get(i) + ",";
            else
                ids = ids + goodsIds.get(i);
        }
        return ids;
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        try {
            if (onCall.getId() == 1000) {
                // The cast assumes the framework hands back the raw response body as a String for
                // both ids.
                String str = (String) onCall.getBean();
                if (!StringUtil.isEmpty(str)) {
                    JSONObject jsonObject = new JSONObject(str);
                    // getString throws JSONException when "orderIds" is missing. The catch below
                    // ends handling silently, so nothing opens and the view stays.
                    String orderId = jsonObject.getString("orderIds");
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    bundle.putString("totalPrice", totalPrice);
                    bundle.putString("type", type);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // Closes this screen after the pay screen has been started, so going back
                    // skips the confirmation step.
                    iConfirmOrderView.back();
                }
            } else if (onCall.getId() == 1001) {
                String str = (String) onCall.getBean();
                if (!StringUtil.isEmpty(str)) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, which Gson needs to build
                    // AddressBean objects and not maps.
                    List<AddressBean> addressBeanList = gson.fromJson(str, new TypeToken<List<AddressBean>>() {
                    }.getType());
                    // Guards against Gson returning null, for example when the body is the JSON
                    // literal null.
                    if (addressBeanList != null) {
                        iConfirmOrderView.initAddress(addressBeanList);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
    }

    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // The loading indicator is shown only for the order submit. onAfter still calls
        // onRequestEnd for the address request too.
        if (action != 1001)
            iConfirmOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        iConfirmOrderView.onRequestEnd();
    }

    @Override
    public void initOrderList(List<ShopCartBean> been) {
        // Clearing the views and goodsIds first lets the method be called again without
        // duplicating rows or ids.
        content.removeAllViews();
        goodsIds.clear();
        // Arrays are resized to the new shop count, so any earlier shipping choices are dropped.
        shippingIds = new String[been.size()];
        shippingPrice = new String[been.size()];
        for (int i = 0; i < been.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.comfirm_order_item, null);
            TextView shop_name = convertView.findViewById(R.id.shop_name);
            //订单内的商品集合
            LinearLayout ll_goods = convertView.findViewById(R.id.ll_goods);

            TextView goods_num = convertView.findViewById(R.id.goods_num);
            TextView all_cost = convertView.findViewById(R.id.all_cost);
            TextView tv_freight = convertView.findViewById(R.id.tv_freight);

            LinearLayout ll_shipping_method = convertView.findViewById(R.id.ll_shipping_method);
            final TextView tv_shipping_method = convertView.findViewById(R.id.tv_shipping_method);
            ShopCartBean shopCartBean = been.get(i);
            final int position = i;
            // Defaults of no id and zero freight mean a shop without methods adds nothing to sids
            // or the freight sum.
            shippingIds[i] = "";
            shippingPrice[i] = "0";
            // Shows the goods subtotal first. The shipping branch below overwrites it with
            // subtotal plus freight when a default method exists.
            if (!StringUtil.isEmpty(shopCartBean.getItemTotalFee())) {
                all_cost.setText(context.getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(shopCartBean.getItemTotalFee())));
            }
            if ("1".equals(type)) {
                tv_freight.setVisibility(View.GONE);
                ll_shipping_method.setVisibility(View.GONE);
            } else {
                // The first method becomes the default choice. For example, a subtotal of "100"
                // with freight "8" shows the formatted sum of 108 and stores "8" and that method's
                // id at index i.
                if (shopCartBean.getShippingMethodList() != null && shopCartBean.getShippingMethodList().size() > 0) {
                    tv_shipping_method.setText(shopCartBean.getShippingMethodList().get(0).getName() + "(" + shopCartBean.getShippingMethodList().get(0).getFreight() + "元)");
                    shippingPrice[i] = shopCartBean.getShippingMethodList().get(0).getFreight();
                    shippingIds[i] = shopCartBean.getShippingMethodList().get(0).getId();
                    if (!StringUtil.isEmpty(shopCartBean.getItemTotalFee()) && !StringUtil.isEmpty(shopCartBean.getShippingMethodList().get(0).getFreight())) {
                        double total = ArithUtil.add(Double.valueOf(shopCartBean.getItemTotalFee()), Double.valueOf(shopCartBean.getShippingMethodList().get(0).getFreight()));
                        all_cost.setText(context.getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(total)));
                    }
                }
            }
            shop_name.setText(shopCartBean.getShopName());
            if (!StringUtil.isEmpty(shopCartBean.getItemTotalNum())) {
                // Parsed as a double and then truncated, so "3.0" displays as 3.
                double num = Double.valueOf(shopCartBean.getItemTotalNum());
                goods_num.setText("共" + (int)num + "件商品");
            }
            // shopCartBean and position are captured per row, so each listener edits its own
            // shop's array slot.
            ll_shipping_method.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsItems.clear();
                    if (shopCartBean.getShippingMethodList() != null) {
                        optionsItems.addAll(shopCartBean.getShippingMethodList());
                    }
                    // With no methods the picker is not opened and a "no data" message is shown.
                    if (optionsItems.size() > 0) {
                        initOptionPicker(tv_shipping_method, all_cost, shopCartBean, position);
                    } else {
                        iConfirmOrderView.showMessage("暂无数据");
                    }
                }
            });
            // Besides inflating the goods rows, this appends each goods id to goodsIds.
            initGoodsList(ll_goods, been.get(i).getList());
            content.addView(convertView);
        }
        // Runs once after all rows exist so the view gets the total freight of the default
        // choices.
        initShipping();
    }

    private void initGoodsList(LinearLayout ll_goods, List<ShopCartBean.Goods> been) {
        ll_goods.removeAllViews();
        for (int i = 0; i < been.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.order_goods_item, null);
            ImageView img_goods = convertView.findViewById(R.id.img_goods);
            TextView goods_name = convertView.findViewById(R.id.goods_name);
            TextView tv_price = convertView.findViewById(R.id.tv_price);
            TextView tv_num = convertView.findViewById(R.id.tv_num);
            final ShopCartBean.Goods goods = been.get(i);
            if (!StringUtil.isEmpty(goods.getProductImg())) {
                // Only the first entry of the comma-separated image list is loaded.
                String[] imgs = goods.getProductImg().split(",");
                PicassoHelper.load(context, imgs[0], img_goods, R.drawable.defualt, R.drawable.defualt);
            }
            goods_name.setText(goods.getGoodsName());
            goodsIds.add(goods.getGoodsId());
            if (!StringUtil.isEmpty(goods.getGoodsPrice())) {
                tv_price.setText(context.getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(goods.getGoodsPrice())));
            }
            tv_num.setText("x" + goods.getGoodsNum());
            img_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Housekeeping goods open a web page keyed by productId, while others open the
                    // native goods detail screen with the same id.
                    if ("1".equals(type)) {
                        Intent intent = new Intent(context, H5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", "家政服务");
                        String url = AppConfig.baseURL + "/static/h5/housekeeping/housekeeping-detail.html?goodsId=" + goods.getProductId();
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", goods.getProductId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            ll_goods.addView(convertView);
        }
    }


    /**
     * Builds a new picker on each call, bound to the tapped shop's label, cost view, bean and
     * index n.
     */
    private void initOptionPicker(final TextView tv_shipping_method, final TextView all_cost, final ShopCartBean shopCartBean, final int n) {//条件选择器初始化

        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes optionsItems, which was filled with this shop's methods just
                // before the picker opened.
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_shipping_method.setText(tx);
                // Writes into slot n only, so other shops keep their selections.
                shippingIds[n] = optionsItems.get(options1).getId();
                shippingPrice[n] = optionsItems.get(options1).getFreight();
                // Both values must be non-empty to recompute. Otherwise the label changes but the
                // cost text keeps its old value.
                if (!StringUtil.isEmpty(shopCartBean.getItemTotalFee()) && !StringUtil.isEmpty(optionsItems.get(options1).getFreight())) {
                    double total = ArithUtil.add(Double.valueOf(shopCartBean.getItemTotalFee()), Double.valueOf(optionsItems.get(options1).getFreight()));
                    all_cost.setText(context.getResources().getString(R.string.symbol_money) + ArithUtil.formate2(Double.valueOf(total)));
                }
                // 得到新的总价
                initShipping();
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2).setCyclic(false, false, false)
                .build();

        // The picker takes the shared list that onOptionsSelect later reads by the same index.
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    /**
     * Adds every non-empty freight and joins every non-empty id. For example, prices {"8","5"} and
     * ids {"s1",""} give a total of 13 and sids "s1".
     */
    private void initShipping() {
        double total = 0;
        sids = "";
        for (int i = 0; i < shippingPrice.length; i++) {
            if (!StringUtil.isEmpty(shippingPrice[i])) {
                total = ArithUtil.add(Double.valueOf(total), Double.valueOf(shippingPrice[i]));
            }
            if (!StringUtil.isEmpty(shippingIds[i])) {
                if (!StringUtil.isEmpty(sids)) {
                    sids = sids + "," + shippingIds[i];
                } else {
                    sids = shippingIds[i];
                }
            }
        }
        // Concatenating a double yields text such as "13.0", and the view receives only the
        // freight sum, not the goods subtotal.
        iConfirmOrderView.initTotal(total + "");
    }
}
