package com.solvilix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows are SlideDeleteViews. A sideways drag on a row goes to that row, which slides
 * its delete button out; a tap on the button reports the row to SlideViewRemoveListener. Vertical
 * scrolling and taps elsewhere behave as in a plain ListView, and touching another row closes the
 * one left open.
 */
public class ListViewCompat extends ListView {

    public interface SlideViewRemoveListener {

        void onSlideDelete(int position);
    }

    private SlideViewRemoveListener removeListener;

    /**
     * The row under the current gesture, or null when it is not a SlideDeleteView.
     */
    private SlideDeleteView touchedRow;

    private int touchedPosition = INVALID_POSITION;

    private boolean swiping;

    private float downX;

    private float downY;

    private final int touchSlop;

    public ListViewCompat(Context context) {
        this(context, null);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideViewRemoveListener(SlideViewRemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchedPosition = pointToPosition((int) downX, (int) downY);
            View row = touchedPosition == INVALID_POSITION
                    ? null : getChildAt(touchedPosition - getFirstVisiblePosition());
            SlideDeleteView opened = SlideDeleteView.getmLastStatusOnSlideView();
            if (opened != null && opened != row) {
                opened.closeMenu();
                SlideDeleteView.setmLastStatusOnSlideView(null);
                SlideDeleteView.setCurrentSideStatus(SlideDeleteView.STATE_NORMAL);
            }
            touchedRow = row instanceof SlideDeleteView ? (SlideDeleteView) row : null;
        }
        // Rows consume every touch they get, so the list takes the gesture itself and hands it
        // on in onTouchEvent.
        return touchedRow != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && !swiping && isOnDeleteButton(ev)) {
            cancelListTouch(ev);
            touchedRow.closeMenu();
            SlideDeleteView.setmLastStatusOnSlideView(null);
            SlideDeleteView.setCurrentSideStatus(SlideDeleteView.STATE_NORMAL);
            int position = touchedPosition - getHeaderViewsCount();
            touchedRow = null;
            if (removeListener != null) {
                removeListener.onSlideDelete(position);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            swiping = dx > touchSlop && dx >= 2 * dy;
            if (swiping) {
                cancelListTouch(ev);
            }
        }

        MotionEvent rowEvent = MotionEvent.obtain(ev);
        rowEvent.offsetLocation(-touchedRow.getLeft(), -touchedRow.getTop());
        touchedRow.onTouchEvent(rowEvent);
        rowEvent.recycle();

        boolean handled = true;
        if (swiping) {
            // A sideways drag belongs to the row alone: no scrolling and no item click.
            if (action == MotionEvent.ACTION_DOWN) {
                super.onTouchEvent(ev);
            }
        } else {
            handled = super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedRow = null;
        }
        return handled;
    }

    /**
     * True when the row is slid open and the touch lies on its revealed delete button.
     */
    private boolean isOnDeleteButton(MotionEvent ev) {
        if (SlideDeleteView.getmLastStatusOnSlideView() != touchedRow
                || SlideDeleteView.getCurrentSideStatus() != SlideDeleteView.STATE_OPENED) {
            return false;
        }
        View button = touchedRow.getDeleteView();
        if (button == null) {
            return false;
        }
        float x = ev.getX() - touchedRow.getLeft() + touchedRow.getScrollX();
        float y = ev.getY() - touchedRow.getTop();
        return x >= button.getLeft() && x <= button.getRight() && y >= 0 && y <= touchedRow.getHeight();
    }

    /**
     * Ends the list's own handling of the gesture, clearing its pressed state and pending long-press.
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
