/*
 * Draws tab underlines for a LinearLayout of tab views: a thin border across the full bottom edge
 * and a thicker indicator under the selected tab, moved toward the next tab while setScrollOffset
 * reports a fractional offset. In scroll mode the indicator spans the selected tab's first child,
 * widened by leftOffset and rightOffset; in fixed mode it spans the whole tab. Border and
 * indicator heights are given in dp and scaled by display density.
 */
package com.solvilix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.thunderenglishstudio.thunderreader.R;
import com.solvilix.util.DisplayUtils;

class TabIndicatorLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;
    public static final int MODE_SCROLL = 2;

    private static final int MODE_FIXED_CENTER = 1;
    private static final int MODE_SCROLL_CENTER = 2;

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33b5e5;

    private static final int DEFAULT_BORDER_COLOR = 0xFF33b5e5;

    private final Paint indicatorPaint;
    private final Paint bottomBorderPaint;

    private final int bottomBorderHeight;
    private final int bottomBorderColorDefault;

    private int indicatorHeight;
    private int indicatorColor;
    private int bottomBorderColor;

    final float density;

    /**
     * Tab index the indicator starts from; positionOffset is the 0 to 1 fraction of the way toward
     * the next tab.
     */
    private int selectedPosition;
    private float positionOffset;

    private float weight = -1;
    /**
     * Extra pixels beyond the left and right of a tab's first child; both start from a dimension
     * resource and are set to zero by any fixed-mode draw.
     */
    private int leftOffset;
    private int rightOffset;

    private int mode = MODE_SCROLL;


    TabIndicatorLayout(Context context) {
        this(context, null);
    }

    TabIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A LinearLayout with no background skips onDraw unless this flag is cleared.
        setWillNotDraw(false);

        density = getResources().getDisplayMetrics().density;

        bottomBorderColorDefault = DEFAULT_BORDER_COLOR;

        setIndicatorColor(DEFAULT_INDICATOR_COLOR);
        setBottomBorderColor(DEFAULT_BORDER_COLOR);

        // Truncated to whole pixels: at density 1.5 the border is 1 px and the indicator 3 px.
        bottomBorderHeight = (int) ((1.0f * density) );
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColorDefault);

        indicatorHeight = (int) (2 * density );
        indicatorPaint = new Paint();

        leftOffset = getResources().getDimensionPixelSize(R.dimen.margin3);
        rightOffset = getResources().getDimensionPixelSize(R.dimen.margin3);
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Channels mix linearly and alpha is dropped; e.g. ratio 0.25 of red and blue gives
        // rgb(63, 0, 191).
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    void setBottomBorderColor(int color) {
        bottomBorderColor = color;
        invalidate();
    }

    /**
     * Set the selected position and its scroll offset.
     */
    void setScrollOffset(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        // Takes dp; e.g. 3 at density 2 stores 6 px. It shows on the next redraw, since it does
        // not invalidate.
        this.indicatorHeight = (int) (indicatorHeight * density);
    }


    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLeftOffset(int offset) {
        leftOffset = offset;
    }
    public void setRightOffset(int offset) {
        rightOffset = offset;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        // Thin underline along the entire bottom edge
        final int bottomBorderColor = this.bottomBorderColor;
        bottomBorderPaint.setColor(bottomBorderColor);

        canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // The selected and next children must be ViewGroups, and selectedPosition must be a
            // valid child index.
            ViewGroup selectedTitle = (ViewGroup) getChildAt(selectedPosition);

            View selectedIcon = null;
            if (selectedTitle instanceof ViewGroup && selectedTitle.getChildCount() > 0) {
                selectedIcon = selectedTitle.getChildAt(0);
            }

            int selectedPositionIndicatorF = selectedPosition;

            // Fixed mode spans the whole tab and writes zero into the stored offsets, which stay
            // zero after this draw.
            if (mode == MODE_FIXED) {
                selectedPositionIndicatorF = 0;
                leftOffset = 0;
                rightOffset = 0;
                selectedIcon = null;
            }

            int left, right;
            if (selectedIcon == null) {
                left = selectedTitle.getLeft();
                right = selectedTitle.getRight();
            } else {
                left = selectedIcon.getLeft() + selectedTitle.getLeft() - leftOffset;
                right = selectedIcon.getRight() + selectedTitle.getLeft() + rightOffset;
            }

            int color = indicatorColor;

            // Slides only while a next child exists, so the last tab never reads past the end.
            if (positionOffset > 0f && selectedPosition < getChildCount() - 1) {
                int nextColor = indicatorColor;
                if (color != nextColor) {
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                ViewGroup nextTitle = (ViewGroup) getChildAt(selectedPosition + 1);
                View nextIcon = null;
                if (nextTitle instanceof ViewGroup && nextTitle.getChildCount() > 0) {
                    nextIcon = nextTitle.getChildAt(0);
                }
                if (mode == MODE_FIXED) {
                    nextIcon = nextTitle;
                } else {
                    selectedPositionIndicatorF = selectedPosition + 1;
                }
                // In scroll mode the next icon's left is relative to its tab, so selectedTitle
                // width times (position + 1) is added, as if all tabs were equally wide; e.g. 100
                // px tabs, position 0, icon left 20, leftOffset 5, offset 0.5 give 0.5 × 115 + 0.5
                // × 15 = 65. Fixed mode uses the next tab's own left with factor 0, giving 50 for
                // the same tabs.
                left = (int) (positionOffset * (nextIcon.getLeft() - leftOffset + (selectedTitle.getWidth() * selectedPositionIndicatorF)) +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * (nextIcon.getRight() + rightOffset + (selectedTitle.getWidth() * selectedPositionIndicatorF)) +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            // The indicator covers the bottom indicatorHeight pixels, over the border drawn first.
            canvas.drawRect(left, height - indicatorHeight,
                    right, height, indicatorPaint);
        }
    }
}
