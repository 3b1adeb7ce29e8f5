package com.dorvivo.ipss_home.classes.module.main.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.genneral.adapter.TextRowAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.ItemBean;

import java.util.List;

/**
 * Rows of the fee item drop-down (SelectItemView): one name per fee item.
 */
public class SelectItemAdapter extends TextRowAdapter<ItemBean> {

    public SelectItemAdapter(Context context, List<ItemBean> list) {
        super(context, list);
    }

    @Override
    protected String name(ItemBean bean) {
        return bean.getName();
    }
}
