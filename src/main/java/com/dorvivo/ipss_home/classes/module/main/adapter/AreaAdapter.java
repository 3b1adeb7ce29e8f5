package com.dorvivo.ipss_home.classes.module.main.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.genneral.adapter.TileAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.AreaList;

import java.util.List;

/**
 * Home grid of service tiles: each tile shows its icon (areaImg) and its name.
 */
public class AreaAdapter extends TileAdapter<AreaList> {

    public AreaAdapter(Context mContext, List<AreaList> list) {
        super(mContext, list);
    }

    @Override
    protected String name(AreaList bean) {
        return bean.areaName;
    }

    @Override
    protected String image(AreaList bean) {
        return bean.areaImg;
    }
}
