package com.dorvivo.ipss_home.classes.module.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the views of list rows, which share their ids. */
class Views {

    /** Every view under root with that id, in layout order. */
    static List<View> all(View root, int id) {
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

    /** The first TextView under root that shows that text, or null. */
    static TextView byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every TextView under root with that id. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
