/* Stand-in for XRefreshView (com.andview.refreshview), the pull-to-refresh library, which no
 * registry serves: only the members the app calls, written from those callers. */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one content child. Pulling the content down past its top (or startRefresh) refreshes;
 * pulling it up past its end, or scrolling to its end with auto load-more on, loads more. The
 * listener hears each; stopRefresh / stopLoadMore end them. A header line shows while refreshing
 * and a footer line (or the custom footer) sits at the bottom while loading more.
 */
public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private final TextView header;
    private final TextView footer;
    private View customFooter;
    private View emptyView;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private boolean moveForHorizontal;
    private boolean autoRefresh;
    private int pinnedTime;
    private boolean refreshing;
    private boolean loading;
    private float downX;
    private float downY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none
    private final int touchSlop;
    private final int pullDistance;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View content = getContentView();
                    if (autoLoadMore && content != null && content.canScrollVertically(-1)
                            && !content.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            };

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                header.setVisibility(GONE);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = line(context, "正在刷新...", Gravity.TOP);
        footer = line(context, "正在加载...", Gravity.BOTTOM);
    }

    private TextView line(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xEEF2F2F2);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(GONE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header);
        addView(footer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header.getParent() == null) {
            addView(header);
            addView(footer);
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        removeCallbacks(hideHeader);
        super.onDetachedFromWindow();
    }

    /** The first child that is not the header, the footers or the empty view. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child != customFooter && child != emptyView) {
                return child;
            }
        }
        return null;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** With this on, a mostly sideways drag is left to the content (e.g. a pager inside). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Refreshes once as soon as the view is on screen (at once if it already is). */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh && isAttachedToWindow()) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    /** How long (ms) the header stays after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** The content here never moves with the pull, so it is always pinned. */
    public void setPinnedContent(boolean pinned) {
    }

    /** Puts footerView at the bottom in place of the default footer; its owner shows or hides it. */
    public void setCustomFooterView(View footerView) {
        if (customFooter != null) {
            removeView(customFooter);
        }
        customFooter = footerView;
        footer.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setEmptyView(int layoutId) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void startRefresh() {
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        removeCallbacks(hideHeader);
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        if (pinnedTime > 0) {
            postDelayed(hideHeader, pinnedTime);
        } else {
            header.setVisibility(GONE);
        }
    }

    private void loadMore() {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        if (customFooter == null) {
            footer.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragDirection = directionOf(ev);
                return dragDirection != 0;
            default:
                return false;
        }
    }

    /** Which pull a move starts: 1 down at the content's top, -1 up at its end, 0 none. */
    private int directionOf(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (refreshing || loading || Math.abs(dy) < touchSlop
                || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
            return 0;
        }
        View content = getContentView();
        if (dy > 0 && pullRefreshEnable && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && pullLoadEnable && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = directionOf(ev);
                }
                if (dragDirection == 1 && listener != null) {
                    int offset = (int) (ev.getY() - downY);
                    listener.onHeaderMove((double) offset / pullDistance, offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float offset = ev.getY() - downY;
                if (dragDirection != 0 && listener != null) {
                    listener.onRelease(offset);
                }
                if (dragDirection == 1 && offset >= pullDistance) {
                    startRefresh();
                } else if (dragDirection == -1 && -offset >= pullDistance) {
                    loadMore();
                }
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
