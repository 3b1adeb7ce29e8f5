package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An icon with a red count in its top-right corner (the shopping cart); no count when 0. */
public class NumImageView extends ImageView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;
    private float ratio = 4.0f;

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * Shows num (above 99 as "99+") in a circle whose radius is the view's width divided by
     * ratio: 4.0 gives a circle half the width across.
     */
    public void setNum(int num, float ratio) {
        this.num = num;
        if (ratio > 0) {
            this.ratio = ratio;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        float radius = getWidth() / ratio;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        String text = num > 99 ? "99+" : String.valueOf(num);
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
