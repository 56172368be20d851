/*
 * GridLayoutManager that sizes the RecyclerView to wrap its items. onMeasure calls measureChild
 * for every item and adds one size per row, or per column when horizontal, taking the cross-axis
 * size from the first item. An EXACTLY measure spec replaces the computed size for that axis.
 * measureChild writes into the shared measuredSize array, so each call overwrites the previous
 * result.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentGridLayoutManager extends GridLayoutManager {

    /**
     * Output of measureChild: index 0 is the width including horizontal margins, index 1 the
     * height including vertical margins.
     */
    private int[] measuredSize = new int[2];

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();

        // A size is added only when i is a multiple of spanCount, once per row or column. For
        // example, 7 items with spanCount 3 laid out vertically, each 100 high, start rows at 0, 3
        // and 6, giving a height of 300.
        for (int i = 0; i < count; i++) {


            // UNSPECIFIED parent specs let each child report its natural size, unless its layout
            // params give a fixed dimension.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            measureChild(recycler,i,widthMeasureSpec,heightMeasureSpec,measuredSize);


            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width += measuredSize[0];
                }

                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // Only EXACTLY overrides the computed size; AT_MOST and UNSPECIFIED keep the summed size
        // even when it exceeds widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width,height);
    }



    /**
     * Measures the first child view including its margins and stores the size in measuredDimension.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position,int widthUsed,int heightUsed,int[] measuredDimension){

        // Positions past the item count are skipped. The view is measured with this manager's
        // padding subtracted, recorded with its margins, then returned to the recycler. Any
        // exception is printed and leaves measuredDimension holding its previous values.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(0);
                if (null != view) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int widthSpec = ViewGroup.getChildMeasureSpec(widthUsed,getPaddingLeft() + getPaddingRight(), lp.width);
                    int heightSpec = ViewGroup.getChildMeasureSpec(heightUsed,getPaddingTop() + getPaddingBottom() , lp.height);
                    view.measure(widthSpec, heightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + lp.bottomMargin + lp
                            .topMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
