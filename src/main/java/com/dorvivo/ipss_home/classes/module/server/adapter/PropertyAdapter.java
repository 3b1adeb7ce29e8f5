package com.dorvivo.ipss_home.classes.module.server.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.genneral.adapter.TileAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.PropertyBean;

import java.util.List;

/**
 * 物业服务 grid of the Service tab: each tile shows its icon (areaImg) and its name.
 */
public class PropertyAdapter extends TileAdapter<PropertyBean> {

    public PropertyAdapter(Context mContext, List<PropertyBean> list) {
        super(mContext, list);
    }

    @Override
    protected String name(PropertyBean bean) {
        return bean.areaName;
    }

    @Override
    protected String image(PropertyBean bean) {
        return bean.areaImg;
    }
}
