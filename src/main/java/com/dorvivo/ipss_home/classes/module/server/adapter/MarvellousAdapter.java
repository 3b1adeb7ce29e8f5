package com.dorvivo.ipss_home.classes.module.server.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.module.main.bean.PropertyBean;

import java.util.List;

/**
 * 精彩服务 grid of the Service tab (areaList2), drawn like the property tiles.
 */
public class MarvellousAdapter extends PropertyAdapter {

    public MarvellousAdapter(Context mContext, List<PropertyBean> list) {
        super(mContext, list);
    }
}
