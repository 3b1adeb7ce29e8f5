package com.dorvivo.ipss_home.classes.module.main.view.spinnerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.rensatia.xj_home.R;

import java.util.List;

/**
 * Rows of the house drop-down (SpinnerView): one house name per row.
 */
public class SpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<HouseBean> list;

    public SpinnerAdapter(Context context, List<HouseBean> list) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_text, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getHouseName());
        return convertView;
    }
}
