package com.dorvivo.ipss_home.classes.module.presonalcenter;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;

import java.util.ArrayList;

/** The rows the screens inflate into a plain container (e.g. #content), and a pull up to load more. */
class Rows {

    static View row(AppDriver app, String container, int n) {
        return ((ViewGroup) app.view(container)).getChildAt(n);
    }

    static int count(AppDriver app, String container) {
        return ((ViewGroup) app.view(container)).getChildCount();
    }

    /** The text of the view named idName inside row n. */
    static String text(AppDriver app, String container, int n, String idName) {
        View row = row(app, container, n);
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void click(AppDriver app, String container, int n) throws Exception {
        app.click(container + "#" + n);
    }

    /** Taps the tab with that label in the screen's tab strip (select_tag_view). */
    static void tab(AppDriver app, String label) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        app.view("select_tag_view").findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        app.settle();
    }

    /** Scrolls to the end and drags the refresh view's content up past its end, as a user loading the next page does. */
    static void pullUp(AppDriver app, String refreshView) throws Exception {
        ViewGroup view = (ViewGroup) app.view(refreshView);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ScrollView) {
                // at once: fullScroll animates once the clock is past 250 ms, and the animation needs frames
                ScrollView scroll = (ScrollView) view.getChildAt(i);
                scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            }
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        app.settle();
    }
}
