package com.dorvivo.ipss_home.classes.module.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivo.ipss_home.AppDriver;

import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the widgets that have no view ids: wheel pickers, built rows, date dialogs. */
final class Widgets {

    private Widgets() {
    }

    /** A backend answering from the given test data folders, then the services data, then the sample data. */
    static AppDriver backend(String... folders) throws IOException {
        Path[] data = new Path[folders.length + 2];
        for (int i = 0; i < folders.length; i++) {
            data[i] = Paths.get("src/test/resources/backend", folders[i]);
        }
        data[folders.length] = Paths.get("src/test/resources/backend/services");
        data[folders.length + 1] = BackendServer.sampleData();
        return new AppDriver(data);
    }

    /** The options of the showing wheel picker. */
    static List<String> options() {
        ListView wheel = wheel();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            texts.add(String.valueOf(wheel.getAdapter().getItem(i)));
        }
        return texts;
    }

    /** Picks the option with that text in the showing wheel picker and confirms (确定). */
    static void pick(AppDriver app, String option) throws Exception {
        ListView wheel = wheel();
        int position = options().indexOf(option);
        wheel.performItemClick(null, position, position);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        app.settle();
    }

    /** Clicks row n of a container the screen fills with rows of its own. */
    static void row(AppDriver app, String containerId, int n) throws Exception {
        ((ViewGroup) app.view(containerId)).getChildAt(n).performClick();
        app.settle();
    }

    /** Sets the date in the showing date dialog and confirms it. */
    static void date(AppDriver app, int year, int month, int day) throws Exception {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** The texts of the text views in a view, in order, trimmed. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static ListView wheel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView wheel = find(dialog.getWindow().getDecorView(), ListView.class);
        if (wheel == null || !dialog.isShowing()) {
            throw new IllegalStateException("no picker showing");
        }
        return wheel;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
