/*
 * Wraps a list of group-buy product records whose fields are all strings, including the prices and
 * counts. The mall page builds one horizontal card per record from its name, both prices and
 * image, and opens a detail page by productId.
 */
package com.dorvivo.ipss_home.classes.module.shop.bean;

import java.util.List;

public class GroupBuyingBean {

    public List<GroupBuyingList> groupBuyProductList;

    public static class GroupBuyingList {

        public String productId;

        public String goodsId;

        public String shopId;

        public String shopName;

        public String name;

        public String categoryId;

        public String categoryName;

        public String productDescription;

        public String groupBuyPrice;

        /**
         * May hold several image paths separated by commas; setGroupBuyData loads only the first
         * one.
         */
        public String imageUrl;

        public String salesPrice;

        public String groupBuySold;

        public String groupBuyStock;

        public String groupBuyStatus;
    }
}
