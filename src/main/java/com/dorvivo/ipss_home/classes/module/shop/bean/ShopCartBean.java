/*
 * Holds the cart contents for one shop: its goods rows, their total fee and count, and the
 * shipping methods the shop offers. Its imBean type argument is List<ShopCartBean>, one bean per
 * shop.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 购物车: the goods of one shop.
 */
public class ShopCartBean implements imBean<List<ShopCartBean>> {

    private String shopName;
    private String itemTotalFee;
    private String itemTotalNum;
    /**
     * Each entry is an IPickerViewData; for example, name 次日达 with freight 12 shows as 次日达(12元).
     */
    private List<ShippingMethodBean> shippingMethodList;
    private List<Goods> list;

    public String getShopName() {
        return shopName;
    }

    public String getItemTotalFee() {
        return itemTotalFee;
    }

    public String getItemTotalNum() {
        return itemTotalNum;
    }

    public List<ShippingMethodBean> getShippingMethodList() {
        return shippingMethodList;
    }

    public List<Goods> getList() {
        return list;
    }

    public static class Goods {

        private String goodsId;
        private String productId;
        private String goodsName;
        private String productImg;
        /**
         * Price and count are strings; itemTotalFee and itemTotalNum arrive with the shop and are
         * not summed from these rows here.
         */
        private String goodsPrice;
        private String goodsNum;

        public String getGoodsId() {
            return goodsId;
        }

        public String getProductId() {
            return productId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsNum() {
            return goodsNum;
        }
    }
}
