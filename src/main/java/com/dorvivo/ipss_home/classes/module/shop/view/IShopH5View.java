/*
 * Callbacks for showing a message text and for a successful payment.
 */
package com.dorvivo.ipss_home.classes.module.shop.view;

public interface IShopH5View {
    void showMession(String message);

    void paySuccess();
}
