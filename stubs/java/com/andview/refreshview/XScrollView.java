/* Stand-in for XScrollView of XRefreshView (com.andview.refreshview), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/** A ScrollView that tells its listener each scroll step, and when a touch scroll starts and ends. */
public class XScrollView extends ScrollView {

    public interface OnScrollListener {
        /** scrollState is one of AbsListView.OnScrollListener's SCROLL_STATE_* values. */
        void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener onScrollListener;
    private boolean touchScrolling;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !touchScrolling) {
            touchScrolling = true;
            stateChanged(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchScrolling) {
            touchScrolling = false;
            stateChanged(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        return handled;
    }

    private void stateChanged(int state) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(this, state, !canScrollVertically(1));
        }
    }
}
