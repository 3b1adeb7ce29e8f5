package com.dorvivo.ipss_home.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.module.main.bean.ItemBean;
import com.rensatia.xj_home.R;

import java.util.List;

/**
 * Rows of the fee item drop-down (SelectItemView): one name per fee item.
 */
public class SelectItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<ItemBean> list;

    public SelectItemAdapter(Context mContext, List<ItemBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_text, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getName());
        return convertView;
    }
}
