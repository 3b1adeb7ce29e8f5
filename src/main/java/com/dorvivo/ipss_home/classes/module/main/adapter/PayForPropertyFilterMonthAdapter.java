/*
 * Binds month strings to grid cells and tracks one chosen month. getView inflates or reuses a
 * cell, tags its click area with the cell and the current position, and paints the cell selected
 * when its text equals mon. A click goes to initMon. initMon repaints every cell this adapter has
 * inflated as unselected, paints the clicked cell selected, stores the month in mon and then calls
 * the listener with it.
 */
package com.dorvivo.ipss_home.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid adapter for month choices. The selected look is painted onto the item views, and the chosen
 * month is kept in mon so reused views are repainted to match.
 */
public class PayForPropertyFilterMonthAdapter extends BaseAdapter{
    private Context mContext;
    private List<String> list;
    private String mon;
    /**
     * Every cell this adapter has inflated, each added once on inflation; initMon clears the
     * selected look across all of them, including cells that show other positions.
     */
    private List<View> monthView;

    public PayForPropertyFilterMonthAdapter(Context mContext, List<String> list, String mon) {
        this.mContext = mContext;
        this.list = list;
        this.mon = mon;
        monthView = new ArrayList<>();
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
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popwin_pay_for_property_filter_gridview_item,null);

            holder = new ViewHolder();
            holder.llt_bg = (RelativeLayout) convertView.findViewById(R.id.llt_bg);
            holder.tvw_content = (TextView) convertView.findViewById(R.id.tvw_content);

            // The click target carries its whole item view and its position as tags, and initMon
            // reads both back. The view tag is set on inflation; the position is set on every bind.
            holder.llt_bg.setTag(R.id.id_first,convertView);
            holder.llt_bg.setOnClickListener(llt_bg_onClick);
            // Added only here, on first inflation, so a recycled cell is not listed again.
            monthView.add(convertView);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflation, because a recycled cell may now show another
        // position; initMon reads this tag to pick the month.
        holder.llt_bg.setTag(R.id.id_second,position);

        String month = list.get(position);
        holder.tvw_content.setText(month);
        // When mon is null no cell matches, so all cells show unselected. Cells are painted both
        // ways because a reused cell may still carry the selected look from its last position.
        if (mon != null && mon.equals(month)){
            initSelect(convertView);
        }else {
            initUnSelect(Collections.singletonList(convertView));
        }

        return convertView;
    }

    private View.OnClickListener llt_bg_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initMon(v);
        }
    };

    private void initMon(View v){
        // Clears all cells before selecting the clicked one; in the other order the new selection
        // would be wiped as well.
        initUnSelect(monthView);

        View view = (View) v.getTag(R.id.id_first);
        initSelect(view);

        // The position tag holds a boxed Integer and the cast unboxes it; for a position of 3 the
        // month is list.get(3).
        int position = (int) v.getTag(R.id.id_second);
        String str = list.get(position);
        mon = str;
        // The listener is optional; without one the choice is kept only in mon.
        if (onItemSelectListener != null){
            onItemSelectListener.onSelect(str);
        }
    }

    private void initUnSelect(List<View> view_list){
        for (View view : view_list) {
            RelativeLayout llt_bg = (RelativeLayout) view.findViewById(R.id.llt_bg);
            llt_bg.setBackgroundResource(R.drawable.shape_item_round_corner_grey);

            ImageView ivw_select = (ImageView) view.findViewById(R.id.ivw_select);
            ivw_select.setVisibility(View.GONE);

            TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
            tvw_content.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void initSelect(View view){
        RelativeLayout llt_bg = (RelativeLayout) view.findViewById(R.id.llt_bg);
        llt_bg.setBackgroundResource(R.drawable.layerlist_circle_rectangle_bg_blue);

        ImageView ivw_select = (ImageView) view.findViewById(R.id.ivw_select);
        ivw_select.setVisibility(View.VISIBLE);

        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor("#008dd2"));
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Only stores the value; visible cells keep their look until getView runs for them again, for
     * example after notifyDataSetChanged.
     */
    public void setMon(String mon) {
        this.mon = mon;
    }

    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onSelect(String content);
    }
    private class ViewHolder{
        RelativeLayout llt_bg;
        TextView tvw_content;
    }
}
