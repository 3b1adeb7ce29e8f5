/*
 * Lists time slots, shows each one as start-end text and lets the user pick a slot that still has
 * room. A slot whose getEmptyNum is 0 is greyed, and a click on it only shows a toast. For any
 * other slot a click runs initTime. initTime repaints all inflated cells as normal, greys the
 * cells recorded as full, marks the clicked cell selected and passes its time text and id to the
 * listener. The selected look lives only on the cell, so getView repaints a rebound free cell as
 * normal.
 */
package com.dorvivo.ipss_home.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.cyberwayframework2_0.classes.utils.ToastUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.TimeBean;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预约时间
 */
public class SelectTimeAdapter extends BaseAdapter {
    private Context mContext;
    private List<TimeBean> list;
    /**
     * Every cell this adapter has inflated, each added once on inflation; initTime resets all of
     * them before it marks the new choice.
     */
    private List<View> timeView;
    /**
     * Cells currently bound to a full slot, so initTime can grey them again after it resets every
     * cell.
     */
    private List<View> noSelectView;


    public SelectTimeAdapter(Context mContext, List<TimeBean> list) {
        this.mContext = mContext;
        this.list = list;
        timeView = new ArrayList<>();
        noSelectView = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_time_item, null);
            holder = new ViewHolder();

            holder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);

            // Lets the click handler reach the whole cell from the clicked row; it is set once
            // because a cell keeps the same row.
            holder.ll_time.setTag(R.id.id_first, convertView);

            timeView.add(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebound on every call because a recycled cell may now show another position.
        holder.ll_time.setTag(R.id.id_second, position);
        final TimeBean bean = list.get(position);
        // For example, a start of 09:00 and an end of 10:00 show as 09:00-10:00.
        holder.tv_time.setText(bean.getStartTime() + "-" + bean.getEndTime());
        // A full slot is painted grey; any other count resets the view to the normal look.
        if (bean.getEmptyNum() == 0) {
            canONSelect(convertView);
            noSelectView.add(convertView);
        } else {
            // removeAll drops every entry for this cell, so a recycled cell that now shows a free
            // slot is not greyed on the next click.
            noSelectView.removeAll(Collections.singleton(convertView));
            initUnSelect(Collections.singletonList(convertView));
        }

        // A new listener is set on each bind, so the captured bean matches the slot this cell
        // shows now.
        holder.ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getEmptyNum() == 0) {
                    ToastUtil.show(mContext, "该时间段不能预约");
                } else {
                    initTime(view);
                }
            }
        });

        return convertView;
    }

    private void initTime(View v) {
        // Resets all cells to normal first, which also clears the full ones, so the grey is put
        // back next; swapping these two calls would leave full slots looking free.
        initUnSelect(timeView);
        canONSelect(noSelectView);

        View view = (View) v.getTag(R.id.id_first);
        initSelect(view);

        // Without a listener the cell is still marked selected, but nothing is reported.
        if (onItemSelectListener != null) {
            // Position comes from the tag set when the view was last bound.
            int position = (int) v.getTag(R.id.id_second);
            TimeBean bean = list.get(position);
            String time = bean.getStartTime() + "-" + bean.getEndTime();
            String id = bean.getId();

            onItemSelectListener.onSelect(time, id);
        }
    }

    /**
     * Greys each listed cell with the same look that getView gives a full slot.
     */
    private void canONSelect(List<View> view_list) {
        for (View view : view_list) {
            canONSelect(view);
        }
    }

    private void canONSelect(View view){
        LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        ImageView img_choose = (ImageView) view.findViewById(R.id.img_choose);
        img_choose.setVisibility(View.GONE);
        tv_time.setTextColor(Color.parseColor("#999999"));
        ll_time.setBackgroundResource(R.drawable.bg_time_no_select);
    }

    private void initUnSelect(List<View> view_list) {
        for (View view : view_list) {
            LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            ImageView img_choose = (ImageView) view.findViewById(R.id.img_choose);
            img_choose.setVisibility(View.GONE);
            tv_time.setTextColor(Color.parseColor("#666666"));
            ll_time.setBackgroundResource(R.drawable.bg_time_normal);
        }
    }

    private void initSelect(View view) {
        LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        ImageView img_choose = (ImageView) view.findViewById(R.id.img_choose);
        img_choose.setVisibility(View.VISIBLE);
        tv_time.setTextColor(Color.parseColor("#ed6d00"));
        ll_time.setBackgroundResource(R.drawable.bg_time_select);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onSelect(String time, String id);
    }
    private class ViewHolder {
        LinearLayout ll_time;
        TextView tv_time;
        ImageView img_choose;
    }
}
