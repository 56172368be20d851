package com.solvilix.reader.action.panel;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paragraph ordering board. The sorted markers form the top rows, one per place in the text: fixed
 * paragraphs show their letter and the empty places their number. The options to place form the
 * rows under them; each one is dragged onto an empty place (OptionDragCallback) and the listener
 * hears where it was put.
 */
public class APQParagraphSortingLayout extends FrameLayout {

    private static final int CIRCLE_DP = 40;
    private static final int GAP_DP = 12;
    private static final int GROUP_GAP_DP = 32;

    /** The places an option can be dropped on; each one's slot is its index among all places. */
    final List<OptionMarker> slotMarkers = new ArrayList<>();
    /** The draggable options; slot -1 while an option sits at its own place. */
    final List<OptionMarker> optionMarkers = new ArrayList<>();
    private final List<OptionMarker> sortedMarkers = new ArrayList<>();

    ViewDragHelper dragHelper;
    SortingLayoutListener listener;

    private final int circleSize;
    private final int gap;
    private final int groupGap;

    public APQParagraphSortingLayout(Context context) {
        this(context, null);
    }

    public APQParagraphSortingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleSize = dp(CIRCLE_DP);
        gap = dp(GAP_DP);
        groupGap = dp(GROUP_GAP_DP);
        dragHelper = ViewDragHelper.create(this, 1.0f, new OptionDragCallback(this));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * sorted are the places in text order, unsorted the options still to place.
     */
    public void setItems(List<OptionMarker> sorted, List<OptionMarker> unsorted) {
        removeAllViews();
        sortedMarkers.clear();
        slotMarkers.clear();
        optionMarkers.clear();
        for (int i = 0; i < sorted.size(); i++) {
            OptionMarker marker = sorted.get(i);
            marker.setSlot(i);
            sortedMarkers.add(marker);
            // Only the numbered (empty) places take an option.
            if (marker.getMode() == OptionMarker.MODE_CONTENT) {
                slotMarkers.add(marker);
            }
            addView(marker.getCircleView(), new LayoutParams(circleSize, circleSize));
        }
        // Options are added last so they are drawn over the places.
        for (OptionMarker marker : unsorted) {
            marker.setSlot(-1);
            optionMarkers.add(marker);
            addView(marker.getCircleView(), new LayoutParams(circleSize, circleSize));
        }
        requestLayout();
    }

    public void setOnOptionFixedListener(SortingLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * The option whose circle is view, or null.
     */
    final OptionMarker findMarker(View view) {
        for (OptionMarker marker : optionMarkers) {
            if (marker.getCircleView() == view) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Whether the window point (x, y) lies on view.
     */
    final boolean isPointInView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /**
     * A place shows its number only while no option sits on it.
     */
    final void onDragFinished() {
        for (OptionMarker slot : slotMarkers) {
            boolean taken = false;
            for (OptionMarker option : optionMarkers) {
                if (option.getSlot() == slot.getSlot()) {
                    taken = true;
                    break;
                }
            }
            slot.setNumberVisible(!taken);
        }
    }

    private int columns(int width) {
        int usable = width - getPaddingLeft() - getPaddingRight();
        return Math.max(1, (usable + gap) / (circleSize + gap));
    }

    private int rows(int count, int columns) {
        return count == 0 ? 0 : (count + columns - 1) / columns;
    }

    private int groupHeight(int count, int columns) {
        int rows = rows(count, columns);
        return rows == 0 ? 0 : rows * circleSize + (rows - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns(width);
        int height = getPaddingTop() + getPaddingBottom()
                + groupHeight(sortedMarkers.size(), columns)
                + groupHeight(optionMarkers.size(), columns);
        if (!sortedMarkers.isEmpty() && !optionMarkers.isEmpty()) {
            height += groupGap;
        }
        int exact = MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exact, exact);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int columns = columns(getWidth());
        int y = getPaddingTop();
        place(sortedMarkers, columns, y);
        if (!sortedMarkers.isEmpty()) {
            y += groupHeight(sortedMarkers.size(), columns) + groupGap;
        }
        place(optionMarkers, columns, y);

        for (OptionMarker marker : sortedMarkers) {
            layoutAt(marker, marker.getPositionX(), marker.getPositionY());
        }
        // A placed option sits on its place, the others at their own place.
        for (OptionMarker option : optionMarkers) {
            OptionMarker slot = findSlot(option.getSlot());
            if (slot != null) {
                layoutAt(option, slot.getPositionX(), slot.getPositionY());
            } else {
                layoutAt(option, option.getPositionX(), option.getPositionY());
            }
        }
    }

    private void place(List<OptionMarker> markers, int columns, int top) {
        for (int i = 0; i < markers.size(); i++) {
            OptionMarker marker = markers.get(i);
            marker.setPositionX(getPaddingLeft() + (i % columns) * (circleSize + gap));
            marker.setPositionY(top + (i / columns) * (circleSize + gap));
        }
    }

    private OptionMarker findSlot(int slot) {
        if (slot < 0) {
            return null;
        }
        for (OptionMarker marker : slotMarkers) {
            if (marker.getSlot() == slot) {
                return marker;
            }
        }
        return null;
    }

    private void layoutAt(OptionMarker marker, int x, int y) {
        marker.getCircleView().layout(x, y, x + circleSize, y + circleSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = dragHelper.findTopChildUnder((int) ev.getX(), (int) ev.getY());
            ViewParent parent = getParent();
            // A drag of an option must not scroll the pager or the panel.
            if (child != null && findMarker(child) != null && parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Hears about the options placed and taken away.
     */
    public interface SortingLayoutListener {

        /** The option was put on the place marker.getSlot(). */
        void onItemFixed(OptionMarker marker);

        /** The option on place slot was taken off. */
        void onPositionFixed(int slot);
    }
}
