/*
 * Places children left to right in rows and wraps to a new row when the next child would not fit
 * the width or when it asks for a break. onMeasure does all the placement: it writes each child's
 * x, y and row height into its FlowLayoutParams. onLayout only reads those values and aligns each
 * child within its row at the top, center or bottom.
 */
package com.solvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.thunderenglishstudio.thunderreader.R;

/**Simple flow layout
 *
 * 支持设置每个元素的水平间距/垂直对齐方式
 */
public class SimpleFlowLayout extends ViewGroup {
    protected final static String TAG = "SimpleFlowLayout";
    /**
     * Default gap after each child, used when the child sets no positive spacing of its own;
     * verticalSpacing is the gap between rows. Both are 0 when the attributes are absent.
     */
    protected int horizontalSpacing;
    protected int verticalSpacing;

    public static class FlowLayoutParams extends ViewGroup.LayoutParams {

        /**
         * -1 marks an unset value. A gravity other than BOTTOM or CENTER_VERTICAL places the child
         * at the top of its row.
         */
        public int horizontalSpacing = -1;
        public int gravity = -1;
        public boolean breakLine;

        /**
         * Written by onMeasure and read by onLayout, so they are only valid after a measure pass.
         */
        protected int positionX;
        protected int positionY;
        protected int lineHeight;

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // The finally block recycles the TypedArray even when reading an attribute throws.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                    R.styleable.SimpleFlowLayout_LayoutParams);
            try {
                breakLine = typedArray.getBoolean(
                        R.styleable.SimpleFlowLayout_LayoutParams_layout_breakLine, false);
                horizontalSpacing = typedArray.getDimensionPixelSize(
                        R.styleable.SimpleFlowLayout_LayoutParams_layout_horizontalSpacing, -1);
                gravity = typedArray.getInt(
                        R.styleable.SimpleFlowLayout_LayoutParams_simple_flow_layout_gravity, -1);
            } finally {
                typedArray.recycle();
            }
        }

        /**
         * Copies only width and height, so a converted child has no break, unset spacing and unset
         * gravity.
         */
        public FlowLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }
    }

    public SimpleFlowLayout(Context context) {
        super(context);
    }

    public SimpleFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.SimpleFlowLayout);
        try {
            horizontalSpacing = typedArray.getDimensionPixelSize(
                    R.styleable.SimpleFlowLayout_horizontalSpacing, 0);
            verticalSpacing = typedArray.getDimensionPixelSize(
                    R.styleable.SimpleFlowLayout_verticalSpacing, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final boolean wrapContent = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int width = 0;
        int height = getPaddingTop();

        int currentWidth = getPaddingLeft();
        int currentHeight = 0;

        boolean breakLine = false;
        // spacing is the gap after the current child. lastSpacing keeps the previous child's gap
        // so a finished row's width can drop its trailing gap.
        int spacing = 0;
        int lastSpacing = 0;

        final int count = getChildCount();
        // Index of the first child in the current row, so the row height can be written back to
        // all of that row's children once the row closes.
        int lineStart = 0;

        for (int index = 0; index < count; index ++) {
            final View child = getChildAt(index);
            // GONE children take no room in any row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            final FlowLayoutParams layoutParams = (FlowLayoutParams) child.getLayoutParams();
            // Only a positive per-child value overrides the default, so a child with 0 still gets
            // the layout's spacing.
            if (layoutParams.horizontalSpacing > 0) {
                spacing = layoutParams.horizontalSpacing;
            } else {
                spacing = horizontalSpacing;
            }

            // wrapContent is true whenever the width is bounded; under UNSPECIFIED all children
            // stay on one line. A child starts a new line when it would pass the spec width less
            // the right padding, or when it sets breakLine.
            // Example: width 100, no padding, spacing 10 — two 40 px children end at 100, and a
            // third 40 px child wraps.
            breakLine = (layoutParams.breakLine && currentWidth > getPaddingLeft())
                    || (wrapContent && currentWidth + child.getMeasuredWidth() > sizeWidth - getPaddingRight());

            if (breakLine) {
                // Closing a row moves the next row's top down by the finished row's tallest child
                // plus verticalSpacing; row heights 30 then 40 with spacing 5 put the third row at
                // paddingTop + 80.
                height += verticalSpacing + currentHeight;
                for (int i = lineStart;i < index;i++) {
                    FlowLayoutParams fLayoutParams = (FlowLayoutParams) getChildAt(i).getLayoutParams();
                    fLayoutParams.lineHeight = currentHeight;
                }
                // Row width excludes the gap after its last child: children 40 and 30 wide with
                // spacing 10 and no padding reach currentWidth 90, which is recorded as 80.
                width = Math.max(width, currentWidth - lastSpacing);
                currentWidth = getPaddingLeft();
                currentHeight = 0;

                lineStart = index;
            }

            layoutParams.positionX = currentWidth;
            layoutParams.positionY = height;

            // currentWidth moves past the child and its gap, marking where the next child would
            // start.
            currentWidth += child.getMeasuredWidth() + spacing;
            lastSpacing = spacing;
            currentHeight = Math.max(currentHeight, child.getMeasuredHeight());
        }

        // The last row is never closed inside the loop, so its height, the bottom padding and its
        // children's lineHeight are added here.
        height += currentHeight + getPaddingBottom();
        // With no visible children this gives just the left plus right padding, and the height is
        // the top plus bottom padding.
        width = Math.max(width, currentWidth - spacing) + getPaddingRight();

        for (int i = lineStart; i < count; i++) {
            FlowLayoutParams fLayoutParams = (FlowLayoutParams) getChildAt(i).getLayoutParams();
            fLayoutParams.lineHeight = currentHeight;
        }

        // resolveSize uses the spec size under EXACTLY, caps the content size at the spec size
        // under AT_MOST, and keeps the content size under UNSPECIFIED.
        setMeasuredDimension(
                resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final FlowLayoutParams layoutParams = (FlowLayoutParams) child.getLayoutParams();
            // Positions are relative to this layout, and l, t, r, b are not used. For a row 40
            // high and a child 20 high, BOTTOM puts the child at positionY + 20 and
            // CENTER_VERTICAL at positionY + 10.
            if (layoutParams.gravity == Gravity.BOTTOM) {
                final int top = layoutParams.positionY +
                        layoutParams.lineHeight - child.getMeasuredHeight();
                child.layout(layoutParams.positionX, top,
                        layoutParams.positionX + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            } else if (layoutParams.gravity == Gravity.CENTER_VERTICAL) {
                final int top = layoutParams.positionY +
                        (layoutParams.lineHeight - child.getMeasuredHeight()) / 2;
                child.layout(layoutParams.positionX, top,
                        layoutParams.positionX + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            } else {
                child.layout(layoutParams.positionX, layoutParams.positionY,
                        layoutParams.positionX + child.getMeasuredWidth(),
                        layoutParams.positionY + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // A child added with another params type is given FlowLayoutParams through
        // generateLayoutParams, which onMeasure and onLayout depend on when they cast.
        return layoutParams instanceof FlowLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return createLayoutParams(attributeSet);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return convertLayoutParams(layoutParams);
    }

    /**
     * Used by addView for children that arrive without layout params.
     */
    protected FlowLayoutParams createDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Used for children inflated from XML, reading layout_breakLine, layout_horizontalSpacing and
     * simple_flow_layout_gravity.
     */
    public FlowLayoutParams createLayoutParams(AttributeSet attributeSet) {
        return new FlowLayoutParams(getContext(), attributeSet);
    }

    protected FlowLayoutParams convertLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new FlowLayoutParams(layoutParams);
    }
}
