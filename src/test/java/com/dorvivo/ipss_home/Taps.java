package com.dorvivo.ipss_home;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Taps views that have no id: a picker's 确定, a key of the plate keyboard, found by their text. */
public final class Taps {

    private Taps() {
    }

    /** Taps the shown view with this text, in the showing dialog, else on the screen (topmost first). */
    public static void tap(AppDriver app, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (found == null) {
            found = find(app.top().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new IllegalArgumentException("nothing shows " + text);
        }
        found.performClick();
        app.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
