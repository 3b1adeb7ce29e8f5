package com.dorvivo.ipss_home.classes.module.server.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.module.main.bean.PropertyBean;

import java.util.List;

/**
 * 生活服务 grid of the Service tab (areaList1), drawn like the property tiles.
 */
public class LiveAdapter extends PropertyAdapter {

    public LiveAdapter(Context mContext, List<PropertyBean> list) {
        super(mContext, list);
    }
}
