package com.dorvivo.ipss_home.classes.module.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvivo.ipss_home.AppDriver;
import com.dorvivo.ipss_home.Views;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The home services' backend data, and the wheel pickers their forms open. */
final class Widgets {

    private Widgets() {
    }

    /** A backend answering from the given test data folders, then the services data, then the sample data. */
    static AppDriver backend(String... folders) throws Exception {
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
        ListView wheel = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            texts.add(String.valueOf(wheel.getAdapter().getItem(i)));
        }
        return texts;
    }

    /** Picks that option in the showing wheel picker and confirms (确定). */
    static void pick(AppDriver app, String option) throws Exception {
        Views.clickText(app, option);
        Views.clickText(app, "确定");
    }

    private static ListView wheel(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
