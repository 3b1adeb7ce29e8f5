/*
 * Drop-down popup that lists ItemBean entries through SelectItemAdapter and reports the tapped
 * entry. The constructor stores the context and list and builds the content view; showView sizes
 * the popup to the anchor's width and shows it below the anchor; a tap passes the entry to the
 * optional listener and dismisses. The popup reads positions from the same list it gave the
 * adapter, so after changing that list, call updateList.
 */
package com.dorvivo.ipss_home.classes.module.main.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvivo.ipss_home.classes.module.main.adapter.SelectItemAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.ItemBean;
import com.rensatia.xj_home.R;

import java.util.List;

public class SelectItemView extends PopupWindow {
    private SelectItemAdapter adapter;
    private Context context;
    private List<ItemBean> list;
    private OnItemSelectListener onItemSelectListener;

    public void setOnItemClickListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * position indexes list directly, so list and adapter must stay in step; the popup dismisses
     * after a tap even when no listener is set.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemBean bean = list.get(position);
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemClick(bean);
            }
            SelectItemView.this.dismiss();
        }
    };

    public SelectItemView(Context context,List<ItemBean> list) {
        this.context = context;
        this.list = list;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.activity_list_view, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background goes with outside-touchable so taps outside dismiss the popup;
        // some platform versions ignore outside touches without one.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        ListView lvw_list = (ListView) view.findViewById(R.id.lvw_list);
        adapter = new SelectItemAdapter(context,list);
        lvw_list.setOnItemClickListener(onItemClickListener);
        lvw_list.setAdapter(adapter);
    }

    public void showView(View view) {
        // Width is read at show time, so the anchor must already be laid out; an unmeasured view
        // reports 0.
        int view_w  = view.getWidth();
        setWidth(view_w);
        showAsDropDown(view);
    }

    public void updateList() {
        // Only redraws the adapter; it does not replace the list, so change the list passed to the
        // constructor first.
        adapter.notifyDataSetChanged();
    }




    public interface  OnItemSelectListener {
        void onItemClick(ItemBean bean);
    }
}
