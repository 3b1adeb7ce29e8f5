package com.dorvivo.ipss_home.classes.module.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Views a test finds by the text they show: picker and keyboard buttons have no ids. */
final class Views {

    private Views() {
    }

    /** The shown views whose text is exactly text, in the showing dialog, else in the top screen. */
    static List<TextView> withText(AppDriver app, String text) {
        List<TextView> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text, found);
        }
        if (found.isEmpty()) {
            collect(app.top().getWindow().getDecorView(), text, found);
        }
        return found;
    }

    /** Clicks the (first) shown view with that text; a row of a list gets an item click,
     * a label the click of the nearest parent that listens. */
    static void clickText(AppDriver app, String text) throws Exception {
        List<TextView> found = withText(app, text);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view shows " + text);
        }
        TextView view = found.get(0);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
        }
        app.settle();
    }

    /** Picks that day in the date picker that is showing and confirms it. */
    static void pickDate(AppDriver app, int year, int month, int day) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** Clicks item n of the first list or grid shown on the top screen (lists without an id). */
    static void clickItem(AppDriver app, int n) throws Exception {
        AdapterView<?> list = first(app.top().getWindow().getDecorView(), AdapterView.class);
        list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        app.settle();
    }

    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the TextViews with that id name under the given view, in order. */
    static List<String> texts(View root, String idName) {
        List<String> texts = new ArrayList<>();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        collectIds(root, id, texts);
        return texts;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static void collectIds(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIds(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
