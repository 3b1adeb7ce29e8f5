package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;

/** The lists' load-more footer for XRefreshView: a spinner and "正在加载...", shown or hidden by show. */
public class CustomerFooter extends LinearLayout {

    private final LinearLayout content;

    public CustomerFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int padding = DeviceUtil.Dp2Px(context, 10);
        content.setPadding(padding, padding, padding, padding);
        int size = DeviceUtil.Dp2Px(context, 20);
        content.addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(Color.DKGRAY);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows or hides the footer's line; the footer keeps its place either way. */
    public void show(boolean show) {
        content.setVisibility(show ? VISIBLE : GONE);
    }
}
