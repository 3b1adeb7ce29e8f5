/*
 * Holds order details as a list of orders, each with the consignee, the amounts, the order number,
 * the creation date, the status flags and its goods rows. Amounts and dates are strings and the
 * status values are ints. The detail view receives a single Order from it through initData.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {

    /**
     * A list, while the detail view's initData takes one Order from it.
     */
    private List<Order> list;

    public List<Order> getList() {
        return list;
    }

    public static class Order {

        private String shopId;
        private String shopName;
        private String consigneeName;
        private String consigneeMobile;
        private String consigneeAddress;
        /**
         * Money values are strings, so a caller must parse them before doing any arithmetic.
         */
        private String paymentAmount;
        private String freight;
        private String orderNo;
        private String createdDate;
        /**
         * These codes read like those of OrderBean.OrderListBean, and the order list's status text
         * follows the same precedence: cancelled first, then unpaid, then the shipping state.
         */
        private int status;
        private int paymentStatus;
        private int shippingStatus;
        private boolean evaluateStatus;
        private List<Item> items;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getFreight() {
            return freight;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreatedDate() {
            return createdDate;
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

        /**
         * This row is keyed by productId, where the list's OrderBean.Item uses goodsId.
         */
        private String productId;
        private String goodsName;
        private String goodPic;
        private String goodsPrice;
        private String goodsNum;

        public String getProductId() {
            return productId;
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
