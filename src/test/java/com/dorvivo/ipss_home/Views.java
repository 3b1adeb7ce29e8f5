package com.dorvivo.ipss_home;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Views a test finds by the text they show (picker and keyboard buttons have no ids), and the views of list rows, which share their ids. */
public final class Views {

    private Views() {
    }

    /** The shown views whose text is exactly text, in the frontmost window that shows it. */
    public static List<TextView> withText(AppDriver app, String text) {
        List<TextView> found = new ArrayList<>();
        for (View window : app.windows()) {
            if (found.isEmpty()) {
                collect(window, text, found);
            }
        }
        return found;
    }

    /** Clicks the last shown view with that text (a key of the plate keyboard, not the plate box above it);
     * a row of a list gets an item click, a label the click of the nearest parent that listens. */
    public static void clickText(AppDriver app, String text) throws Exception {
        List<TextView> found = withText(app, text);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view shows " + text);
        }
        TextView view = found.get(found.size() - 1);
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
    public static void pickDate(AppDriver app, int year, int month, int day) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** Clicks item n of the first list or grid shown on the top screen (lists without an id). */
    public static void clickItem(AppDriver app, int n) throws Exception {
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

    /** The texts of the shown TextViews with that id name under the given view, in order. */
    public static List<String> texts(View root, String idName) {
        return texts(root, root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** The texts of the shown TextViews with that id under the given view, in order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collectIds(root, id, texts);
        return texts;
    }

    /** The texts of the shown TextViews with that id on the top screen, in order. */
    public static List<String> texts(AppDriver app, int id) {
        return texts(app.top().getWindow().getDecorView(), id);
    }

    /** Every view with that id on the top screen, in layout order: the same view in each row of a list. */
    public static List<View> all(AppDriver app, int id) {
        return all(app.top().getWindow().getDecorView(), id);
    }

    /** Taps the view with that id in row n of the top screen's list. */
    public static void tap(AppDriver app, int id, int n) throws Exception {
        all(app, id).get(n).performClick();
        app.settle();
    }

    /** Every view under root with that id, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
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
