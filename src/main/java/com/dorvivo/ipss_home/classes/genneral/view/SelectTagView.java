/*
 * A horizontally scrolling tab strip. initView inflates one item_tab_select row per title into a
 * single horizontal LinearLayout and sizes each tab to the screen width divided by the number of
 * tabs per screen. Each tab's clickable area carries its index as a tag. The shared click handler
 * resets all tabs to grey with a hidden indicator, highlights the clicked tab and reports its
 * index to the OnTabSelectListener. setShowTab applies the same highlighting without notifying the
 * listener.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TAB组件
 */
public class SelectTagView extends HorizontalScrollView {
    private Context context;

    //每屏展示的列表数量
    private int tab_show_num = 4;

    //列表控件
    private LinearLayout llt_contnet;

    //TAB集合
    private List<String> tab_list;

    /**
     * This list holds the inflated tab views in list order, so a tab's tag index also indexes this
     * list.
     */
    private List<View> view_list;

    public SelectTagView(Context context) {
        super(context);
        init(context);
    }

    public SelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context=context;

        view_list=new ArrayList<>();

        //控件的背景
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        llt_contnet=new LinearLayout(context);
        llt_contnet.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        llt_contnet.setOrientation(LinearLayout.HORIZONTAL);
        addView(llt_contnet);
    }

    /**
     * 初始化TAB控件
     *
     * @param tab_list
     */
    public void initView(List<String> tab_list){
        this.tab_list=tab_list;

        // Every previous tab is replaced. A null or empty list leaves the strip empty and never
        // reaches getTabWidth.
        llt_contnet.removeAllViews();
        view_list.clear();

        if (tab_list!=null&&tab_list.size()>0){

            for (int i=0;i<tab_list.size();i++){

                View view= LayoutInflater.from(context).inflate(R.layout.item_tab_select,null);
                // The tab width is computed for each item from the current list, so tab_list must
                // already be set, as it is above.
                view.setLayoutParams(new ViewGroup.LayoutParams(getTabWidth(),ViewGroup.LayoutParams.MATCH_PARENT));

                view_list.add(view);

                LinearLayout llt_tab = (LinearLayout) view.findViewById(R.id.llt_tab);
                TextView tvw_content= (TextView) view.findViewById(R.id.tvw_content);
                View view_content=view.findViewById(R.id.view_content);

                llt_tab.setTag(i);
                llt_tab.setOnClickListener(llt_tab_onClick);

                tvw_content.setText(tab_list.get(i));

                //默认选中第一个
                if (i==0){
                    // Only the indicator is shown for the first tab; its text keeps the layout's
                    // colour until a click or setShowTab applies the selected colour.
                    view_content.setVisibility(VISIBLE);
                }

                llt_contnet.addView(view);
            }
        }
    }

    /**
     * TAB正常显示
     */
    private void initState(View view){
        TextView tvw_content=(TextView)view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor("#999999"));

        View view_content=view.findViewById(R.id.view_content);

        view_content.setVisibility(View.INVISIBLE);
    }

    /**
     * TAB选中效果
     */
    private void initSelectState(View view){
        TextView tvw_content=(TextView)view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor("#00b0f0"));

        View view_content=view.findViewById(R.id.view_content);

        view_content.setVisibility(VISIBLE);
    }

    private View.OnClickListener llt_tab_onClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in initView, unboxed here to find the matching view.
            int index= (int) v.getTag();

            View temp_view=view_list.get(index);

            for (View view:view_list)
            {
                initState(view);
            }

            initSelectState(temp_view);

            if (listener!=null){
                listener.onTabSelect(index);
            }
        }
    };

    /**
     * 设置默认展示项
     *
     * @param tab_index
     */
    public void setShowTab(int tab_index){
        // The index must lie within the tabs built by the last initView call.
        View temp_view=view_list.get(tab_index);

        for (View view:view_list)
        {
            initState(view);
        }

        initSelectState(temp_view);
    }

    /**
     * 动态计算每个tab的宽度
     *
     * @return 宽度
     */
    private int getTabWidth(){
        DisplayMetrics dm=new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth=dm.widthPixels;

        // The count is clamped to the number of tabs and keeps the lowered value. On a 1080 px
        // screen with 4 per screen and 3 tabs, each tab is 360 px; with 6 tabs, each is 270 px and
        // the strip scrolls.
        if (tab_show_num>tab_list.size()){
            tab_show_num=tab_list.size();
        }

        return screenWidth/tab_show_num;
    }

    /**
     * 设置条目数量
     *
     * @param tab_show_num
     */
    public void setTabNumShow(int tab_show_num){
        // The new count only affects tabs built by a later initView call.
        this.tab_show_num=tab_show_num;
    }

    private OnTabSelectListener listener;

    public void setOnTabSelectListener(OnTabSelectListener selectListener){
        this.listener=selectListener;
    }

    public interface OnTabSelectListener{
        void onTabSelect(int index);
    }
}
