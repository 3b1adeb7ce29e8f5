/*
 * Declares adding a product to the cart and submitting an order, each carrying a token.
 */
package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

public interface IShopH5Presenter {
    void enterShopCart(String token, String shopId, String productId,String count,String catgroupid);

    void submit(String token, String orderInfo);
}
