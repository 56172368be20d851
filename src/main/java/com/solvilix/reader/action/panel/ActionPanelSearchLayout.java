package com.solvilix.reader.action.panel;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Overlay that holds the word panel and slides it up from the bottom. The panel rests in one of
 * four states: 32 and 33 show it from its top down to its natural height (at most two thirds of
 * the layout), 34 shows it over the whole layout and 35 hides it below the bottom edge. The panel
 * is dragged by its header; SearchDragCallback moves it and tells the listener where it came to
 * rest.
 */
public class ActionPanelSearchLayout extends FrameLayout {

    public static final int MODE_SHOWN = 32;
    public static final int MODE_MIDDLE = 33;
    public static final int MODE_EXPANDED = 34;
    public static final int MODE_HIDDEN = 35;

    /** The panel that slides, given by setContentViews. */
    View dragView;
    private View headerView;

    ViewDragHelper dragHelper;
    /** Top of the panel when it is hidden: the height of this layout. */
    int maxTop;
    int settleTop;
    int state = MODE_HIDDEN;
    ActionPanelListener listener;

    /** Height the panel takes when it is not stretched, measured on every pass. */
    private int naturalHeight;

    public ActionPanelSearchLayout(Context context) {
        this(context, null);
    }

    public ActionPanelSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new SearchDragCallback(this));
    }

    /**
     * The content is the whole panel; header is its drag bar, the only place a drag can start.
     * footer is the row of buttons under the word, which is part of the content.
     */
    public void setContentViews(View header, View content, View footer) {
        if (dragView != null) {
            removeView(dragView);
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        headerView = header;
        dragView = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestLayout();
    }

    public void setOnPanelChangeListener(ActionPanelListener listener) {
        this.listener = listener;
    }

    public boolean isSearchVisible() {
        return state != MODE_HIDDEN;
    }

    public boolean isCollinsVisible() {
        return state == MODE_EXPANDED;
    }

    /**
     * Moves the panel to the state's place at the next layout. The listener hears of the same
     * changes a drag reports: opened on 34, dismissed on 35, closed when 34 gives way to 32 or 33.
     */
    public void setMode(int mode) {
        int old = state;
        state = mode;
        requestLayout();
        if (listener == null || old == mode) {
            return;
        }
        if (mode == MODE_EXPANDED) {
            listener.onSearchOpened(this);
        } else if (mode == MODE_HIDDEN) {
            listener.onSearchDismissed(this);
        } else if (old == MODE_EXPANDED) {
            listener.onSearchClosed(this);
        }
    }

    private int topForState() {
        int height = getHeight();
        switch (state) {
            case MODE_EXPANDED:
                return 0;
            case MODE_HIDDEN:
                return height;
            default:
                // At least the top third of the screen stays uncovered.
                return Math.max(height / 3, height - naturalHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As an overlay it takes all the height it is offered, even as wrap_content.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dragView != null) {
            int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            dragView.measure(width,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            naturalHeight = dragView.getMeasuredHeight();
            dragView.measure(width,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int currentTop = dragView != null ? dragView.getTop() : 0;
        super.onLayout(changed, left, top, right, bottom);
        maxTop = getHeight();
        if (dragView != null) {
            // While a drag or a settle runs, the helper owns the position.
            int panelTop = dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE
                    ? topForState() : currentTop;
            dragView.layout(0, panelTop, getWidth(), panelTop + dragView.getMeasuredHeight());
        }
    }

    private boolean isOnHeader(MotionEvent ev) {
        if (headerView == null || headerView.getParent() == null) {
            return false;
        }
        Rect rect = new Rect(0, 0, headerView.getWidth(), headerView.getHeight());
        offsetDescendantRectToMyCoords(headerView, rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragView == null || state == MODE_HIDDEN) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isOnHeader(ev)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null || state == MODE_HIDDEN) {
            return false;
        }
        // Touches above the panel belong to the screen under this overlay.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < dragView.getTop()) {
            return false;
        }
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
     * Hears where the panel came to rest.
     */
    public interface ActionPanelListener {

        /** The panel covers the whole layout (state 34). */
        void onSearchOpened(View view);

        /** The panel left the whole layout for its middle place (state 33). */
        void onSearchClosed(View view);

        /** The panel went below the bottom edge (state 35). */
        void onSearchDismissed(View view);
    }
}
