/*
 * Lays a ViewPager and an overlaid row of dot views inside a frame and fills both from one list of
 * ImageViews, which the inner adapter serves directly. setImageResources rebuilds that list and
 * the dots, then starts paging. A main-thread handler runnable advances one page per delay, and
 * each call to startCycle first removes any pending run. Touches and window attach and detach stop
 * or restart the timer. The page-change listener keeps the highlighted dot in step with both
 * swipes and timed turns.
 */
package com.dorvivo.ipss_home.classes.genneral.view.cycleView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.dorvivo.ipss_home.classes.genneral.utils.DeviceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.PicassoHelper;
import com.rensatia.xj_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner carousel of the home, service and mall pages: one picture per page with a row of
 * dots, turning to the next page every few seconds when asked to (back to the first after the
 * last) and holding still while a finger is on it. A tap reports the page's position.
 */
public class ImageHomeCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    /**
     * Milliseconds each page stays before the timer turns it.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The page views in URL order, read live by the adapter; page i matches dot i.
     */
    private final List<ImageView> pages = new ArrayList<>();
    private boolean isCycle;
    /**
     * Set through initEnabled; null means there is no outer refresh view to hold back.
     */
    private XRefreshView refreshView;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wraps to the first page after the last: with three pages, index 2 gives (2 + 1)
                // % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            // Reposts itself every time; only stopCycle or startCycle removes it.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageHomeCycleView(Context context) {
        this(context, null);
    }

    public ImageHomeCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits centred on the bottom edge, 8 dp up, over the pictures.
        dotsParams.bottomMargin = DeviceUtil.Dp2Px(context, 8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows one page per picture URL, in order. isCycle turns the automatic paging on; a tap on a
     * page calls the listener with its position in urls.
     */
    public void setImageResources(ArrayList<String> urls, final ImageCycleViewListener listener, boolean isCycle,
                                  ImageView.ScaleType scaleType) {
        // Stopping first keeps a pending turn from running against the old list while it is
        // rebuilt.
        stopCycle();
        pages.clear();
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // Each click listener keeps its own copy of the index, so a tap reports that page's
            // place in urls.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            PicassoHelper.load(getContext(), urls.get(i), image, R.drawable.defualt);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            pages.add(image);
            addDot();
        }
        // With one picture or none there is nothing to page through, so the dots are hidden and
        // startCycle schedules nothing.
        dots.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        // A new adapter, rather than a change notice, makes the pager start again from the rebuilt
        // list.
        pager.setAdapter(new ImagePagerAdapter());
        // The first dot is marked here directly rather than through a page-change callback.
        markDot(0);
        // Assigned before startCycle, which reads it.
        this.isCycle = isCycle;
        startCycle();
    }

    /** While a finger is on the banner, the pull-to-refresh around it leaves the gesture alone. */
    public void initEnabled(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatchTouchEvent so the banner sees every event of a gesture, including
        // those that the pager or a page image consumes.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopCycle();
                if (refreshView != null) {
                    // Keeps the refresh view and its parents from taking over a sideways swipe as
                    // a pull.
                    refreshView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshView != null) {
                    refreshView.requestDisallowInterceptTouchEvent(false);
                }
                // The timer restarts with a full delay after the finger lifts.
                startCycle();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes paging when the banner comes back onto a window.
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No page turn stays queued while the banner is off the window.
        stopCycle();
        super.onDetachedFromWindow();
    }

    private void startCycle() {
        // Clearing first means repeated calls (from attach, from setImageResources and from each
        // lifted finger) never queue two runs that would turn pages twice as fast.
        handler.removeCallbacks(next);
        if (isCycle && pages.size() > 1) {
            handler.postDelayed(next, CYCLE_DELAY);
        }
    }

    private void stopCycle() {
        handler.removeCallbacks(next);
    }

    private void addDot() {
        View dot = new View(getContext());
        int size = DeviceUtil.Dp2Px(getContext(), 6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // A 6 dp circle with 3 dp on each side, so dot centres are 12 dp apart.
        params.leftMargin = params.rightMargin = size / 2;
        // Each dot gets its own drawable, so markDot can colour one without touching the others.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        dot.setBackgroundDrawable(shape);
        dots.addView(dot, params);
    }

    private void markDot(int selected) {
        // Opaque white for the selected dot and half-transparent white for the rest; the cast
        // holds because addDot gives every dot a GradientDrawable background.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == selected ? 0xffffffff : 0x80ffffff);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored ImageView is both the page and its key, which is why isViewFromObject
            // compares identity.
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view on destroy lets the same ImageView be added again when the pager
            // comes back to it.
            container.removeView((View) object);
        }
    }
}
