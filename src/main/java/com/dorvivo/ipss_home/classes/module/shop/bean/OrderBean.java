/*
 * Holds one page of orders from the order-list request, which names this class in its @HttpRespon.
 * MyOrderPresenter appends getList() to its running list and builds one card per OrderListBean,
 * with one goods row per Item. It implements the framework's imBean typed on itself.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: a page of orders.
 */
public class OrderBean implements imBean<OrderBean> {

    /**
     * May be null on a response; MyOrderPresenter checks for null before appending.
     */
    private ArrayList<OrderListBean> list;

    public ArrayList<OrderListBean> getList() {
        return list;
    }

    /**
     * One order: status 0 cancelled; paymentStatus 0 unpaid; shippingStatus 0 to ship,
     * 1 shipped, 2 received.
     */
    public static class OrderListBean {

        private String id;
        private String orderNo;
        private String shopName;
        /**
         * Kept as text; the list parses it with Double.valueOf only when it is non-empty.
         */
        private String paymentAmount;
        private int status;
        private int paymentStatus;
        private int shippingStatus;
        /**
         * Read only once shippingStatus is 2: true labels the order 已评价, false labels it 待评价 and
         * shows the evaluate buttons.
         */
        private boolean evaluateStatus;
        private List<Item> items;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public int getStatus() {
            return status;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public int getShippingStatus() {
            return shippingStatus;
        }

        public boolean isEvaluateStatus() {
            return evaluateStatus;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {

        private String goodsId;
        private String goodsName;
        /**
         * May hold several comma-separated pictures; the order list loads only the first.
         */
        private String goodPic;
        private String goodsPrice;
        private String goodsNum;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsNum() {
            return goodsNum;
        }
    }
}
