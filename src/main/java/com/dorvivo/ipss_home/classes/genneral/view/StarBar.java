/*
 * Draws five stars side by side as filled or grey paths and turns the finger's horizontal position
 * into a whole-star mark. Both sizes come from the screen density once, in the constructor.
 * onMeasure, onTouchEvent and onDraw therefore share the same star width and gap. The mark set by
 * a touch is the only state onDraw reads to choose each star's paint.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars for a rating. A tap or drag sets the mark to the number of stars up to the finger
 * (1 to 5); the mark starts at 0, meaning not rated. setCanClick(false) makes it display-only.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Star width and spacing in pixels, 24 dp and 6 dp: at density 2 a star is 48 px and one star
     * plus its gap is 60 px.
     */
    private final float starSize;
    private final float gap;
    private float starMark;
    private boolean canClick = true;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 24 * density;
        gap = 6 * density;
        fullPaint.setColor(Color.rgb(0xff, 0xb4, 0x00));
        emptyPaint.setColor(Color.rgb(0xd8, 0xd8, 0xd8));
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five stars and four gaps plus padding; at density 2 with no padding that is 5 *
        // 48 + 4 * 12 = 288 px by 48 px, which resolveSize may shrink under an AT_MOST spec or
        // replace under an EXACTLY one.
        int width = (int) (getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * gap);
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canClick) {
            // Returning false for the down event leaves the touch to the parent, so a display-only
            // bar never changes its mark.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star together with the gap after it is one step, and ceil counts the steps
            // reached. At density 1 (a 30 px step), x = 45 gives ceil(1.5) = 2. An x of 0 or below
            // gives 0 or less and is raised to 1 below, and anything past the fifth star is cut to
            // 5.
            int mark = (int) Math.ceil(x / (starSize + gap));
            starMark = Math.max(1, Math.min(STAR_COUNT, mark));
            invalidate();
        }
        // Claiming the down event is what makes the later move and up events of the same gesture
        // arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            // starMark always holds a whole number, so the first starMark stars are filled and the
            // rest are grey.
            canvas.drawPath(star(left, getPaddingTop()), i < starMark ? fullPaint : emptyPaint);
        }
    }

    /** A five-pointed star filling the square of starSize at (left, top). */
    private Path star(float left, float top) {
        // The one Path is reused for every star; reset clears the previous star, which works
        // because each path is drawn before the next call.
        star.reset();
        float r = starSize / 2;
        float cx = left + r;
        float cy = top + r;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees; even points lie on
            // the outer radius and odd ones at 40 per cent of it, forming the inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        return star;
    }
}
