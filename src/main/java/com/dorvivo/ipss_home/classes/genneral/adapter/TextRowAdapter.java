/*
 * Fills a drop-down from the caller's list, one item_select_text row per bean, with the text that
 * the subclass's name(bean) gives in its tv_name. The list is kept by reference, so changes to it
 * show after notifyDataSetChanged.
 */
package com.dorvivo.ipss_home.classes.genneral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatia.xj_home.R;

import java.util.List;

/**
 * Rows of a drop-down: one name per row; subclasses say where a bean keeps its name.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> list;

    protected TextRowAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    protected abstract String name(T bean);

    @Override
    public int getCount() {
        // A null list gives zero rows rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a bean when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_text, parent, false);
        }
        // A reused row keeps its inflated layout, but tv_name is looked up again on every bind.
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(name(list.get(position)));
        return convertView;
    }
}
