/*
 * Stacks a header, a body and an optional ViewPager (children 0, 1 and 2) and slides them up
 * together by one offset kept in ScrollHelper. The offset can move from the header's full view up
 * to the header's height. Three paths change it: the view's own drags in onInterceptTouchEvent and
 * onTouchEvent, flings run by a ScrollerCompat and stepped in computeScroll, and nested scrolls
 * from descendants. Every change goes through consumeScrollDelta, which shifts the children in
 * place, while layoutChildren rebuilds the same positions from the offset. As a nested-scrolling
 * child, it passes what it cannot consume on to its own parent.
 */
package com.solvilix.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

@Deprecated
public class SlidingVerticalLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {

    /**
     * scrollState starts at STATE_IDLE; startFling sets SETTLING and consumeScrollDelta sets
     * DRAGGING.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_DRAGGING = 1;
    public final static int STATE_SETTLING = 2;

    private int scrollState;
    /**
     * Sum of this view's window shifts reported by the nested-scrolling parent during a gesture.
     * onTouchEvent moves each velocity-tracking event copy by this sum. It is reset on ACTION_DOWN
     * and when a drag is intercepted.
     */
    private int scrollOffset;

    //is there a touch event ongoing
    private boolean dragging = false;
    /** Last known x position of the event */
    private float lastTouchX;
    /** Last known y position of the event */
    private float lastTouchY;
    /**
     * Distance in pixels a finger must move before a drag starts, taken from ViewConfiguration.
     */
    private int touchSlop;
    /* scroller*/
    private ScrollerCompat scroller;
    /* header view */
    private View headerView;
    /* body view */
    private View bodyView;
    /* inner viewpager view */
    private ViewPager pagerView;

    /**
     * Obtained or cleared on ACTION_DOWN in onInterceptTouchEvent, and recycled and set to null by
     * resetTouchState.
     */
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    private ScrollHelper offsetHelper;
    /**
     * Header height plus the body's top margin; it is the upper clamp in scrollTo.
     */
    private int maxScroll;

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

    /**
     * Output arrays reused for nested dispatch. In onTouchEvent, nestedScrollOffset receives the
     * amounts the parent consumed, and nestedScrollConsumed receives this view's shift in the
     * window.
     */
    private final int[] nestedScrollConsumed = new int[2];
    private final int[] nestedScrollOffset = new int[2];

    private boolean atMaxScroll = false;

    /**
     * Set by getCurrentScrollView on each ACTION_DOWN seen by onInterceptTouchEvent.
     */
    private View scrollableView;

    /**
     * Holds the slide offset as a float kept between minOffset and maxOffset. A positive offset
     * lifts the children, and getTopOffset gives the header's top as restPosition minus offset. A
     * negative offset lies past rest and moves at a damped rate.
     */
    public class ScrollHelper {

        private int restPosition;
        private int maxPosition;
        private int minPosition;
        private float range;

        private float dampingFactor = 0.5f;

        private float offset;
        private boolean flinging;

        private int maxOffset;
        private int minOffset;

        public ScrollHelper() {
            this.flinging = false;
            this.offset = 0;
            this.maxOffset = 0;
            this.minOffset = 0;
        }


        /**
         * Negative inputs are raised to 0. onMeasure passes the header height as rest and max and
         * 0 as min, so a 200 px header gives range 0, minOffset 0 and maxOffset 200.
         */
        public void setBounds(int restPosition, int maxPosition, int minPosition) {
            this.restPosition = Math.max(0, restPosition);
            this.maxPosition = Math.max(0, maxPosition);
            this.minPosition = Math.max(0, minPosition);

            this.range = this.maxPosition - this.restPosition;
            this.maxOffset = this.restPosition - this.minPosition;
            this.minOffset = this.restPosition - this.maxPosition;
        }

        public int getMaxPosition() {
            return maxPosition;
        }

        public int getMinPosition() {
            return minPosition;
        }

        public int getRestPosition() {
            return restPosition;
        }

        public int getOffset() {
            return (int) offset;
        }

        public int getMaxOffset() { return maxOffset; }

        public int getMinOffset() { return minOffset; }

        public int getTopOffset() {
            return (int) (restPosition - offset);
        }

        public boolean isFlinging() {
            return flinging;
        }

        public boolean canScrollUp() {
            return offset > minOffset;
        }

        public boolean canScrollDown() {
            return offset < maxOffset;
        }

        /**
         * Returns the part of delta the offset absorbed, truncated to int. With a 200 px header,
         * offset 190 and delta 30 give 220, which is clamped to 200 and returns 10. Offset 10 and
         * delta -30 give -20, halved to -10 and clamped back to 0, with delta raised by 20 to -10.
         */
        public int applyDelta(float delta) {
            float evaluatedOffset;

            if (this.offset >= 0) {
                evaluatedOffset = this.offset + delta;

                if (evaluatedOffset < 0) {
                    evaluatedOffset = dampingFactor * evaluatedOffset;
                    if (evaluatedOffset < minOffset) {
                        delta -= (evaluatedOffset - minOffset) / dampingFactor;
                        evaluatedOffset = minOffset;
                    }
                } else if (evaluatedOffset > maxPosition) {
                    delta -= evaluatedOffset - maxOffset;
                    evaluatedOffset = maxOffset;
                }

            } else {

                // Below rest, deltas are halved; once the sum passes 0, the result is divided by
                // dampingFactor to undo the halving.
                evaluatedOffset = this.offset + dampingFactor * delta;

                if (evaluatedOffset > 0) {
                    evaluatedOffset = evaluatedOffset / dampingFactor;
                    if (evaluatedOffset > maxOffset) {
                        delta -= evaluatedOffset - maxOffset;
                        evaluatedOffset = maxOffset;
                    }
                } else if (evaluatedOffset < minOffset) {
                    delta -= evaluatedOffset - minOffset;
                    evaluatedOffset = minOffset;
                }
            }

            this.offset = evaluatedOffset;

            return (int) delta;
        }

        public boolean isAboveRest() {
            return this.offset < 0f;
        }

        /**
         * Share of range by which the offset sits below rest; offset -95 over range 100 gives
         * 0.95, which isPastThreshold counts as past 0.9.
         */
        public float getPullRatio() {
            return -offset / range;
        }

        public boolean isPastThreshold() {
            return getPullRatio() > 0.9f;
        }

    }

    public SlidingVerticalLayout(Context context) {
        super(context);
        init(context);
    }

    public SlidingVerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children 0 and 1 must exist, and a third child must be a ViewPager. getChildAt gives
        // null when there is no third child, and every use of pagerView checks for null.
        if (getChildCount() < 2) {
            throw new IllegalStateException("SlidingVerticalLayout not support childcount less than 2");
        }
        this.headerView = getChildAt(0);
        this.bodyView = getChildAt(1);
        this.pagerView = (ViewPager) getChildAt(2);
    }

    private void init(Context context) {
        offsetHelper = new ScrollHelper();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = ScrollerCompat.create(context);
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public void computeScroll() {
        // The scroller runs in offset units because startFling starts it at getOffset. Each frame
        // feeds the change from the current offset into consumeScrollDelta, which clamps it, and
        // requests another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int oldY = offsetHelper.getOffset();
            int y = scroller.getCurrY();

            if (oldY != y) {
                consumeScrollDelta(y - oldY);
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // After LinearLayout's own pass, the children are measured again. Header and body get the
        // full height. The pager counts the body's height and top margin as used, so a
        // match_parent pager in a 1000 px layout under a 100 px body with a 10 px margin gets 890
        // px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            offsetHelper.setBounds(headerView.getMeasuredHeight(), headerView.getMeasuredHeight(), 0);
        }

        int usedHeight = 0;

        if (bodyView != null) {
            measureChildWithMargins(bodyView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LinearLayout.LayoutParams lp = (LayoutParams) bodyView.getLayoutParams();
            usedHeight = bodyView.getMeasuredHeight() + lp.topMargin;
        }

        if (pagerView != null) {
            measureChildWithMargins(pagerView, widthMeasureSpec, 0, heightMeasureSpec, usedHeight);
        }

        if (headerView != null && bodyView != null) {
            LinearLayout.LayoutParams lp = (LayoutParams) bodyView.getLayoutParams();
            maxScroll = headerView.getMeasuredHeight() + lp.topMargin;

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout's placement is replaced, and each pass derives positions from the current
        // offset so a relayout keeps the slide.
        layoutChildren();
    }

    private void layoutChildren() {
        // getTopOffset minus the header height equals -offset, so offset 50 lifts all three
        // children by 50 px.
        int scrolloffset = offsetHelper.getTopOffset() - headerView.getMeasuredHeight();

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();

        if (headerView != null) {
            LinearLayout.LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
            int childLeft = paddingLeft + lp.leftMargin;
            int childTop = lp.topMargin + paddingTop + scrolloffset;
            headerView.layout(childLeft, childTop, childLeft + headerView.getMeasuredWidth(), childTop + headerView.getMeasuredHeight());
            System.out.println(childTop);
        }

        if (bodyView != null) {
            LinearLayout.LayoutParams lp = (LayoutParams) bodyView.getLayoutParams();
            int childLeft = paddingLeft + lp.leftMargin;
            int childTop = lp.topMargin + headerView.getMeasuredHeight() + scrolloffset;
            bodyView.layout(childLeft, childTop, childLeft + bodyView.getMeasuredWidth(), childTop + bodyView.getMeasuredHeight());
        }

        if (pagerView != null) {
            LinearLayout.LayoutParams lp = (LayoutParams) pagerView.getLayoutParams();
            int childLeft = paddingLeft + lp.leftMargin;
            // The pager sits directly under the body: its top adds both top margins and the header
            // and body heights.
            int childTop = lp.topMargin + ((LayoutParams) bodyView.getLayoutParams()).topMargin + headerView.getMeasuredHeight() + bodyView.getMeasuredHeight() + scrolloffset;
            pagerView.layout(childLeft, childTop, childLeft + pagerView.getMeasuredWidth(), childTop + pagerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {

        final int action = evt.getAction();

        // Once a drag is under way, every move is taken without further checks.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        switch (MotionEventCompat.getActionMasked(evt)) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = evt.getX();
                lastTouchY = evt.getY();

                getCurrentScrollView();

                resetVelocityTracker();
                velocityTracker.addMovement(evt);

                // A touch during an unfinished fling intercepts the gesture from its start.
                dragging = !scroller.isFinished();

                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                resetTouchState();
                stopNestedScroll();
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                final float x = MotionEventCompat.getX(evt, 0);
                final float y = MotionEventCompat.getY(evt, 0);

                final float yDiff = y - lastTouchY;
                final float xDiff = x - lastTouchX;

                if (Math.abs(xDiff) > touchSlop ||
                        Math.abs(yDiff) > touchSlop) {

                    // With the header fully slid up, a move that is not downward by more than the
                    // slop is left to the children so their content can scroll.
                    if (!offsetHelper.canScrollDown() && yDiff < touchSlop) {
                        break;
                    }

                    // A descendant's vertical nested scroll already drives the offset through
                    // onNestedPreScroll and onNestedScroll, so no drag is intercepted while one is
                    // accepted.
                    if (Math.abs((int) yDiff) > touchSlop && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) == 0) {
                        dragging = true;
                        lastTouchY = y;
                        addVelocityMovement(evt);

                        scrollOffset = 0;

                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }

                break;
            }
        }

        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {

        // The event copy is shifted by scrollOffset before it reaches the velocity tracker, so
        // window shifts during nested scrolling do not count as finger speed.
        MotionEvent vtev = MotionEvent.obtain(evt);
        final int action = MotionEventCompat.getActionMasked(evt);

        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffset = 0;
        }

        vtev.offsetLocation(0, scrollOffset);

        switch (action) {

            case MotionEvent.ACTION_DOWN: {

                dragging = !scroller.isFinished();

                if (dragging) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // A touch stops any running fling at its current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastTouchY = (int) evt.getY();

                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;

            }

            case MotionEvent.ACTION_UP: {

                if (dragging) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated
                    // because an upward finger has negative velocity but raises the offset.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker, 0);

                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        handleFling(-initialVelocity);
                    }

                    // resetTouchState nulls velocityTracker, so the null check below skips adding
                    // the ACTION_UP event.
                    resetTouchState();

                }
                stopNestedScroll();
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                final int y = (int) MotionEventCompat.getY(evt, 0);
                // dy is positive when the finger moves up, which raises the offset and slides the
                // content up.
                int dy = (int) (lastTouchY - y);

                // The parent's consumed share reduces dy, and its window shift moves the event
                // copy and scrollOffset.
                if (dispatchNestedPreScroll(0, dy, nestedScrollOffset, nestedScrollConsumed)) {
                    dy -= nestedScrollOffset[1];
                    vtev.offsetLocation(0, nestedScrollConsumed[1]);
                    scrollOffset += nestedScrollConsumed[1];
                }

                if (!dragging && Math.abs(dy) > touchSlop) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    dragging = true;
                    // The slop is taken off the first move so the content does not jump; with dy
                    // 20 and slop 8, the first step is 12.
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }

                if (dragging) {
                    lastTouchY = y - nestedScrollConsumed[1];
                    int consumed = consumeScrollDelta(dy);

                    // Whatever consumeScrollDelta could not absorb is offered to the parent; dy 30
                    // with only 10 px of offset left passes 20 up.
                    if (dispatchNestedScroll(0, consumed, 0, dy - consumed, nestedScrollConsumed)) {
                        lastTouchY -= nestedScrollConsumed[1];
                        vtev.offsetLocation(0, nestedScrollConsumed[1]);
                        scrollOffset += nestedScrollConsumed[1];
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (dragging && getChildCount() > 0) {
                    resetTouchState();
                }

                break;
            }

        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(vtev);
        }

        vtev.recycle();

        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Moves View's own scrollY, not the ScrollHelper offset that touch, fling and nested
        // scrolling change.
        if (y < 0) {
            y = 0;
        }

        if (y > maxScroll) {
            y = maxScroll;
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }

        atMaxScroll = getScrollY() == maxScroll;
    }

    /**
     * Picks the scrollable view of the current page: a ScrollView under fragment.getView(), else an
     * AbsListView, else its first child. It is reset to null first so a previous page's view is
     * not kept. It stays null for other adapter types.
     */
    private void getCurrentScrollView() {
        if (pagerView == null) {
            return;
        }
        int currentItem = pagerView.getCurrentItem();
        PagerAdapter adapter = pagerView.getAdapter();

        scrollableView = null;

        if (adapter instanceof android.support.v4.app.FragmentStatePagerAdapter) {
            Fragment fragment = (Fragment) ((android.support.v4.app.FragmentStatePagerAdapter) adapter).instantiateItem(pagerView, currentItem);

            // A null fragment view fails every instanceof test, which leaves scrollableView null.
            findScrollView(fragment.getView());

            if (scrollableView == null) {
                findListView(fragment.getView());
            }

            if (scrollableView == null && fragment.getView() instanceof ViewGroup) {
                scrollableView = ((ViewGroup) fragment.getView()).getChildAt(0);
            }

        } else if (adapter instanceof FragmentPagerAdapter) {
            Fragment fragment = (Fragment) ((FragmentPagerAdapter) adapter).instantiateItem(pagerView, currentItem);

            findScrollView(fragment.getView());

            if (scrollableView == null) {
                findListView(fragment.getView());
            }

            if (scrollableView == null && fragment.getView() instanceof ViewGroup) {
                scrollableView = ((ViewGroup) fragment.getView()).getChildAt(0);
            }
        }
    }

    /**
     * Depth-first walk: groups are not entered once a ScrollView has been found, but a ScrollView
     * met directly later in the walk replaces it.
     */
    private void findScrollView(View view) {
        if (view instanceof ScrollView) {
            scrollableView = view;
        } else if (view instanceof ViewGroup && scrollableView == null) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findScrollView(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Never stops early, so the last AbsListView in depth-first order is kept.
     */
    private void findListView(View view) {
        if (view instanceof AbsListView) {
            scrollableView = view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findListView(viewGroup.getChildAt(i));
            }
        }
    }

    private void resetTouchState() {
        dragging = false;
        recycleVelocityTracker();
    }

    /**
     * The NestedScrollingChild methods delegate to childHelper, which tracks the nested-scrolling
     * parent between startNestedScroll and stopNestedScroll.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll from a descendant that has a vertical component.
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // Starts its own nested scroll so the chain continues up to this view's parent.
        startNestedScroll(SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(View child) {
        parentHelper.onStopNestedScroll(child);
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // A descendant's leftover scroll moves the offset, and whatever is still left goes up. A
        // list at its top pulled down 30 px with offset 100 expands the header by 30.
        int consumed = consumeScrollDelta(dyUnconsumed);
        dispatchNestedScroll(0, consumed, 0, dyUnconsumed - consumed, null);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Before a descendant scrolls its content up, the header slides away while offset is below
        // maxOffset, and the descendant gets only the rest.
        if (dy > 0 && offsetHelper.canScrollDown()) {
            int amountToScrollUp = consumeScrollDelta(dy);
            consumed[0] = 0;
            consumed[1] = amountToScrollUp;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (!consumed) {
            handleFling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // A true result takes the fling from the descendant, which happens whenever the header has
        // room to move in that direction.
        return handleFling((int) velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    private boolean handleFling(int velocityY) {
        // A positive velocity needs room to raise the offset, and a negative velocity needs room
        // to lower it.
        final boolean canScroll = (offsetHelper.canScrollDown() && velocityY > 0)
                || (offsetHelper.canScrollUp() && velocityY < 0);

        // The parent's pre-fling gets the first claim. If the parent takes the fling, nothing
        // starts here, but canScroll is still returned.
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, canScroll);
            if (canScroll) {
                startFling(velocityY);
            }
        }

        return canScroll;
    }

    public void startFling(int velocityY) {
        scrollState = STATE_SETTLING;

        scroller.abortAnimation();
        // Flings from the current offset within minOffset to maxOffset, and computeScroll then
        // steps it frame by frame.
        scroller.fling(0, offsetHelper.getOffset(), 0, velocityY, 0, 0, offsetHelper.getMinOffset(), offsetHelper.getMaxOffset(), 0, 0);

        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
    }

    private int consumeScrollDelta(float delta) {
        int oldY = offsetHelper.getOffset();
        int consumed = offsetHelper.applyDelta(delta);

        int dy = offsetHelper.getOffset() - oldY;

        // If the integer offset did not change, nothing is reported as consumed, so callers pass
        // the whole delta on.
        if (dy == 0) {
            consumed = 0;
        } else {
            if (scrollState != STATE_DRAGGING) {
                scrollState = STATE_DRAGGING;
            }
            // The children move in place, without a relayout, by the opposite of the offset
            // change: offset 40 to 55 shifts them up 15 px.
            headerView.offsetTopAndBottom(-dy);
            bodyView.offsetTopAndBottom(-dy);
            if (pagerView != null) {
                pagerView.offsetTopAndBottom(-dy);
            }
        }

        return consumed;
    }

    private void addVelocityMovement(MotionEvent evt) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(evt);
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
