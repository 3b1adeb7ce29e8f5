/*
 * Styles a TextView entirely in code. The one-argument constructor goes through the two-argument
 * one, which sets a red rounded background, the text look, padding and minimum width, converting
 * dp and sp with the current display metrics.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The unread-count badge: white bold text on a red pill. */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 10dp radius rounds the ends fully while the badge is at most 20dp tall.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics()));
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Fake bold thickens the strokes of whatever typeface is set.
        getPaint().setFakeBoldText(true);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        // Short text still gets 18dp of width; longer counts widen the badge, kept to one line.
        setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
    }
}
