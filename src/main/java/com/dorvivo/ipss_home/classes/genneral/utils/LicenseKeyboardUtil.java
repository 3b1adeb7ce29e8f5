package com.dorvivo.ipss_home.classes.genneral.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The licence-plate keyboard: a key panel at the bottom of the screen that fills the form's plate
 * cells one by one, the province abbreviation first, then letters and digits (no I or O). When
 * the last cell is filled, or 完成 is pressed with at least seven, it broadcasts
 * {@link #INPUT_LICENSE_COMPLETE} with the plate under {@link #INPUT_LICENSE_KEY}; 删除 clears the
 * last filled cell, and emptying the first broadcasts {@link #SELETE_LICENSE_COMPLETE}.
 */
public class LicenseKeyboardUtil {

    public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";
    public static final String SELETE_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.delete.comp";
    public static final String INPUT_LICENSE_KEY = "LICENSE";

    static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    static final String LETTERS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    static final String DELETE = "删除";
    static final String DONE = "完成";
    /** A plate has seven characters; the eighth cell is for new-energy plates. */
    private static final int MIN_LENGTH = 7;
    private static final int KEYS_PER_ROW = 10;

    private final Activity activity;
    private final TextView[] cells;
    private final LinearLayout panel;
    private int current;

    public LicenseKeyboardUtil(Activity activity, TextView[] cells) {
        this.activity = activity;
        this.cells = cells;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0xd1, 0xd5, 0xdb));
        panel.setClickable(true);
        panel.setVisibility(View.GONE);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void showKeyboard() {
        current = 0;
        while (current < cells.length && cells[current].getText().length() > 0) {
            current++;
        }
        showKeys();
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
    }

    public void hideKeyboard() {
        panel.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /** The plate typed so far. */
    private String plate() {
        StringBuilder plate = new StringBuilder();
        for (int i = 0; i < current; i++) {
            plate.append(cells[i].getText());
        }
        return plate.toString();
    }

    private void press(String key) {
        if (DELETE.equals(key)) {
            if (current > 0) {
                cells[--current].setText("");
                if (current == 0) {
                    broadcast(SELETE_LICENSE_COMPLETE, null);
                }
            }
        } else if (DONE.equals(key)) {
            hideKeyboard();
            if (current >= MIN_LENGTH) {
                broadcast(INPUT_LICENSE_COMPLETE, plate());
            }
            return;
        } else if (current < cells.length) {
            cells[current++].setText(key);
            if (current == cells.length) {
                broadcast(INPUT_LICENSE_COMPLETE, plate());
            }
        }
        showKeys();
    }

    private void broadcast(String action, String plate) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        if (plate != null) {
            intent.putExtra(INPUT_LICENSE_KEY, plate);
        }
        activity.sendBroadcast(intent);
    }

    /** Provinces for the first cell, letters and digits for the others, then 删除 and 完成. */
    private void showKeys() {
        panel.removeAllViews();
        String keys = current == 0 ? PROVINCES : LETTERS;
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            addKey(row, String.valueOf(keys.charAt(i)), 1);
        }
        row = addRow();
        addKey(row, DELETE, KEYS_PER_ROW / 2);
        addKey(row, DONE, KEYS_PER_ROW / 2);
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A short row keeps its keys the size of a full row's.
        row.setWeightSum(KEYS_PER_ROW);
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.Dp2Px(activity, 44)));
        return row;
    }

    private void addKey(LinearLayout row, final String key, float weight) {
        TextView view = new TextView(activity);
        view.setText(key);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(DONE.equals(key) ? Color.rgb(0x9e, 0xc9, 0xf5) : Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(key);
            }
        });
        int gap = DeviceUtil.Dp2Px(activity, 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        params.setMargins(gap, gap, gap, gap);
        row.addView(view, params);
    }
}
