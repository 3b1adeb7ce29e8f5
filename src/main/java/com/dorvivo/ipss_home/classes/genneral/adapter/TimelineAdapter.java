package com.dorvivo.ipss_home.classes.genneral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatia.xj_home.R;

import java.util.List;

/**
 * Timeline of a log, newest first: what was done and when. The first node has the blue dot and no
 * line above it, the last no line below it. Subclasses say where a log entry keeps its text and time.
 */
public abstract class TimelineAdapter<T> extends BaseAdapter {
    private List<T> list;
    private Context context;

    protected TimelineAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    protected abstract String content(T log);

    protected abstract String time(T log);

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
        // Each node is drawn afresh, since the first and last look different from the rest.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_deal_recode, parent, false);
        View view1 = convertView.findViewById(R.id.view1);
        View view2 = convertView.findViewById(R.id.view2);
        ImageView iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        T log = list.get(position);
        tv_title.setText(content(log));
        tv_time.setText(time(log));
        if (position == 0) {
            view1.setVisibility(View.INVISIBLE);
            iv_dot.setImageResource(R.drawable.blue_dot);
        }
        if (position == list.size() - 1) {
            view2.setVisibility(View.GONE);
        }
        return convertView;
    }
}
