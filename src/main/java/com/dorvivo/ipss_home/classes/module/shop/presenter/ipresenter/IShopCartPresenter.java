package com.dorvivo.ipss_home.classes.module.shop.presenter.ipresenter;

import android.widget.ImageView;

import com.andview.refreshview.XRefreshView;

/**
 * The housekeeping cart: selection, quantities, deletion and settling the selected goods.
 */
public interface IShopCartPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    /**
     * Flips a check box: checked (true) becomes unchecked and the other way round.
     */
    void select_change_img(boolean bCheck, ImageView imageView);

    void select_all();

    void cancel_all();

    String selectGoodIds();

    void deleteGoods(String ids);

    void getCount(String totalPrice);
}
