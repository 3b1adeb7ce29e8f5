/*
 * A drop-down popup that lists HouseBean entries through a SpinnerAdapter. When a row is tapped,
 * the bean at that position goes to the registered OnItemSelectListener and the popup closes. The
 * click handler reads from the same list it passed to the adapter, so a caller that changes the
 * list should then call updateList. showView sizes the popup to the anchor's width before showing
 * it.
 */
package com.dorvivo.ipss_home.classes.module.main.view.spinnerView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvivo.ipss_home.classes.module.main.bean.HouseBean;
import com.rensatia.xj_home.R;

import java.util.List;

public class SpinnerView extends PopupWindow{
    private SpinnerAdapter adapter;
    private List<HouseBean> list;
    private Context  context;
    private OnItemSelectListener onItemSelectListener;
    public SpinnerView(Context context ,List<HouseBean> list) {
        this.context = context;
        this.list = list;
        init();
    }

    /**
     * The position is used as an index into list, so the adapter's rows must stay in the same
     * order as the list. The listener is optional, and the popup is dismissed after every tap even
     * when no listener is set.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HouseBean bean = list.get(position);
            if(onItemSelectListener != null) {
                onItemSelectListener.onItemClick(bean);
            }
            dismiss();
        }
    };

    private void init(){
            View view = LayoutInflater.from(context).inflate(R.layout.activity_list_view, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that touches outside the popup can dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
            setTouchable(true);
             ListView lvw_list = (ListView)view.findViewById(R.id.lvw_list);
             adapter = new SpinnerAdapter(context,list);
             lvw_list.setOnItemClickListener(onItemClickListener);
             lvw_list.setAdapter(adapter);
    }

    /**
     * This replaces the WRAP_CONTENT width from init with the anchor's current width. An anchor
     * that has not been laid out yet reports 0.
     */
    public void showView(View v){
        int x = v.getWidth();
        setWidth(x);
        showAsDropDown(v);
    }

    /**
     * Only redraws the rows after the caller has changed the list's contents. It does not accept a
     * new list.
     */
    public void updateList() {
        adapter.notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemSelectListener onItemSelectListener){
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener{
        void onItemClick(HouseBean bean);
    }
}
