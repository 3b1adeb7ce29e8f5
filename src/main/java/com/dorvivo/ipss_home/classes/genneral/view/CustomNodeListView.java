package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that is as tall as all its rows (the progress log of a detail page), inside a scrolling page. */
public class CustomNodeListView extends ListView {

    public CustomNodeListView(Context context) {
        super(context);
    }

    public CustomNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
