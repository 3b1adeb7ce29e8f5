/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), the pull-to-refresh layout,
 * which no registry serves: only the members the app calls, written from those callers. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content child. Pulling the content down past its top refreshes: a header line shows
 * and the listener hears it, until finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final TextView header;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private final int touchSlop;
    private final int pullDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setText("正在刷新...");
        header.setTextColor(Color.DKGRAY);
        header.setBackgroundColor(0xEEF2F2F2);
        header.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(GONE);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header.getParent() == null) {
            addView(header);
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    private void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content == null || content == header || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulling = !refreshing && ev.getY() - downY > touchSlop && contentAtTop();
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            // Neither the content nor the header follows the finger in this stub, unlike
            // SmartRefreshLayout, whose content slides down with the pull. Only the distance from
            // the press is measured: a release at least 60dp below it refreshes, and any shorter
            // pull does nothing.
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    pulling = !refreshing && ev.getY() - downY > touchSlop && contentAtTop();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && ev.getY() - downY >= pullDistance) {
                    refresh();
                }
                pulling = false;
                break;
            default:
                pulling = false;
                break;
        }
        return true;
    }
}
