/*
 * Builds a centred horizontal row of small oval dots, one per page. setPageCount rebuilds the
 * children and then re-applies the kept selection, clamped to the new count. setSelectedIndex
 * repaints every dot, giving the dot at the index one colour and all the others a second colour.
 */
package com.solvilix.community.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page, with the selected page's dot highlighted.
 */
public class PageIndicator extends LinearLayout {

    /**
     * Kept across setPageCount calls and never checked against the child count, so an index
     * outside the row leaves every dot in the unselected colour.
     */
    private int selectedIndex;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            addView(dot, params);
        }
        // Clamps the kept index to the last dot. With a selection of 4 and a count of 3 it becomes
        // 2. With a count of 0, max gives 0, so min(4, 0) is 0.
        setSelectedIndex(Math.min(selectedIndex, Math.max(0, count - 1)));
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? 0xFF4CAF50 : 0xFFCCCCCC);
            getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts dp to pixels for this display and rounds the result: 6 dp at density 2 gives 12 px,
     * and 3 dp gives 6 px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
