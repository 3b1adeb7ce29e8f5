package com.dorvivo.ipss_home.classes.genneral.view.cycleView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home page's item carousel: a pager for item views. The home page lays it out and hands it
 * to its presenter, but nothing fills it, so it shows empty.
 */
public class ViewCycleView extends ViewPager {

    public ViewCycleView(Context context) {
        super(context);
    }

    public ViewCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
