/*
 * Children get a cell size only through setmCellWidth and setmCellHeight; each setter requests a
 * new layout. onMeasure and onLayout use the same columns count and skip GONE children the same
 * way, so each visible child's index maps to the same cell in both.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in cells of one fixed size, starting a new row when the
 * width is used up; it is as tall as its rows.
 */
public class FixGridLayout extends ViewGroup {

    /**
     * Both are 0 until set, which gives every child a zero-size limit.
     */
    private int mCellWidth;
    private int mCellHeight;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCellWidth(int w) {
        mCellWidth = w;
        requestLayout();
    }

    public void setmCellHeight(int h) {
        mCellHeight = h;
        requestLayout();
    }

    private int columns(int width) {
        int content = width - getPaddingLeft() - getPaddingRight();
        // Example: width 330 with 15 px padding on each side leaves 300, giving 3 columns of 100.
        // A width of 0 or less always yields one column.
        return mCellWidth <= 0 ? 1 : Math.max(1, content / mCellWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets a child be smaller than its cell; onLayout then centres it.
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);
        // Only visible children take cells, so a GONE child leaves no gap.
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(cellWidthSpec, cellHeightSpec);
                visible++;
            }
        }
        // With no width limit the grid asks for one row holding every cell.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getPaddingLeft() + getPaddingRight() + visible * mCellWidth
                : MeasureSpec.getSize(widthMeasureSpec);
        // Rounds up: 7 visible children in 3 columns need 3 rows; no visible children give 0 rows
        // and only the padding.
        int rows = (visible + columns(width) - 1) / columns(width);
        int height = getPaddingTop() + getPaddingBottom() + rows * mCellHeight;
        // resolveSize lets an exact or smaller parent limit override the computed height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Columns come from the final width, which can differ from the measured one.
        int columns = columns(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child sits centred in its cell.
            int left = getPaddingLeft() + (index % columns) * mCellWidth + (mCellWidth - child.getMeasuredWidth()) / 2;
            // index / columns gives the row, index % columns the column.
            int top = getPaddingTop() + (index / columns) * mCellHeight + (mCellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            index++;
        }
    }
}
