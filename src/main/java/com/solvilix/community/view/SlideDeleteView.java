/*
 * A row container that the user drags left to reveal a delete button behind its content, using a
 * scrollX between 0 and deleteWidth. onTouchEvent scrolls the row directly while the finger moves.
 * On release it chooses open or closed and animates there with the Scroller, which computeScroll
 * advances frame by frame. Two static fields, shared by every instance, record the last row that
 * settled open and its status value.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.solvilix.community.R;

public class SlideDeleteView extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SWIPING = 1;
    public static final int STATE_OPENED = 2;
    public static final int STATE_DELETING = 3;

    private static final int SWIPE_FACTOR = 2;

    /**
     * Set to the row that settles open on release, and to null after a release that closes a row.
     */
    private static SlideDeleteView lastSlideView;
    private LinearLayout contentContainer;
    /**
     * onTouchEvent writes only 2, which equals STATE_OPENED, and 0, which equals STATE_NORMAL.
     */
    private static int currentSideStatus = 0;

    public static SlideDeleteView getmLastStatusOnSlideView() {
        return lastSlideView;
    }

    public static void setmLastStatusOnSlideView(SlideDeleteView mLastStatusSlideView) {
        SlideDeleteView.lastSlideView = mLastStatusSlideView;
    }

    public static int getCurrentSideStatus() {
        return currentSideStatus;
    }

    public static void setCurrentSideStatus(int currentSideStatus) {
        SlideDeleteView.currentSideStatus = currentSideStatus;
    }

    private Context context;
    private Scroller scroller;

    /**
     * Maximum scroll in pixels; the initial 80 is replaced in init().
     */
    private int deleteWidth = 80;
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    /**
     * lastScrollX is the scroll at the start of the latest MOVE, and settleScrollX is the scroll
     * at release. Their difference is how far the last move scrolled and in which direction.
     */
    private int lastScrollX = 0;
    private int settleScrollX = 0;

    public SlideDeleteView(final Context context) {
        super(context);
        init();
    }

    public SlideDeleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
        scroller = new Scroller(context);
        // The dimension is converted to dp and rounded, then converted back to pixels below. For
        // example, 70 px at density 2 gives 35 dp and then 70 px again.
        float density = context.getResources().getDisplayMetrics().density;
        deleteWidth =
                (int) (context.getResources()
                        .getDimension(R.dimen.width35) / density + 0.5f);
        setOrientation(LinearLayout.HORIZONTAL);
        // Must inflate before the lookups, because view_content, delete and holder come from this
        // merge layout.
        inflate(context, R.layout.biz_slide_view_merge, this);
        contentContainer = (LinearLayout) findViewById(R.id.view_content);
        deleteWidth = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, deleteWidth,
                        getResources().getDisplayMetrics()));
    }

    public void setButtonText(CharSequence text) {
        ((TextView) findViewById(R.id.delete)).setText(text);
    }

    public void setContentView(View v) {
        contentContainer.addView(v);
    }

    public View getDeleteView() {
        return findViewById(R.id.holder);
    }

    /**
     * Only animates the row; the static open-row fields keep their values.
     */
    public void closeMenu() {
        if (getScrollX() != 0) {
            this.smoothScrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int curScrollx = getScrollX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Movement since the previous event. lastTouchX and lastTouchY are set at the end
                // of every handled event, including ACTION_DOWN, which falls through the switch.
                int dx = x - lastTouchX;
                int dy = y - lastTouchY;
                lastScrollX = curScrollx;
                // Only clearly horizontal moves scroll: |dx| must be at least twice |dy|. With dx
                // -10 and dy 3 the row scrolls; with dx -4 and dy 3 it returns false without
                // updating lastTouchX and lastTouchY.
                if (Math.abs(dx) >= Math.abs(dy) * SWIPE_FACTOR) {
                    // Moving the finger left makes dx negative and raises scrollX, which opens the
                    // row. The result is clamped to 0..deleteWidth.
                    int echoX = curScrollx - dx;
                    if (dx != 0) {
                        if (echoX < 0) {
                            echoX = 0;
                        } else if (echoX > deleteWidth) {
                            echoX = deleteWidth;
                        }
                        scrollTo(echoX, 0);
                    }
                } else {
                    // mostly vertical movement: not handled here
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                settleScrollX = curScrollx;
                int scrollSettle = 0;
                // The target is fully open once more than a quarter of deleteWidth is exposed.
                // With deleteWidth 100, a release at 30 targets 100 and a release at 25 targets 0.
                if ((settleScrollX - deleteWidth * 0.25) > 0) {
                    scrollSettle = deleteWidth;
                }
                // First case: the last move did not scroll, and the target equals the delete
                // view's measured width.
                if (settleScrollX == lastScrollX
                        && scrollSettle == getDeleteView().getWidth()) {
                    setmLastStatusOnSlideView(this);
                    setCurrentSideStatus(2);
                    smoothScrollTo(scrollSettle, 0);
                } else if ((scrollSettle != 0 && settleScrollX > lastScrollX)
                        || (scrollSettle != 0 && (lastScrollX - settleScrollX < 9) && (lastScrollX - settleScrollX > 0))) {
                    // Second case: the row counts as open if it was still opening on the last
                    // move, or closing by only 1 to 8 pixels. A last move from 80 to 60, which is
                    // 20 px back, falls through to close.
                    smoothScrollTo(scrollSettle, 0);
                    setmLastStatusOnSlideView(this);
                    setCurrentSideStatus(2);
                } else {
                    // Every other release closes the row and clears the shared open-row record.
                    smoothScrollTo(0, 0);
                    setmLastStatusOnSlideView(null);
                    setCurrentSideStatus(0);
                }
                break;

        }

        lastTouchX = x;
        lastTouchY = y;
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    private void smoothScrollTo(final int destX, final int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration is twice the distance in milliseconds, so 100 px takes 200 ms and a zero
        // delta gives a zero-length animation.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and asks for another frame until the scroll
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

    }
}
