package com.dorvivo.ipss_home.classes.module.shop.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.genneral.adapter.TileAdapter;
import com.dorvivo.ipss_home.classes.module.shop.bean.GoodsCategoryBean;

import java.util.List;

/**
 * 精选 grid of the mall: each featured category shows its picture and its name.
 */
public class ShopTypeAdapter extends TileAdapter<GoodsCategoryBean> {

    public ShopTypeAdapter(Context mContext, List<GoodsCategoryBean> list) {
        super(mContext, list);
    }

    @Override
    protected String name(GoodsCategoryBean bean) {
        return bean.getName();
    }

    @Override
    protected String image(GoodsCategoryBean bean) {
        return bean.getIcon();
    }
}
