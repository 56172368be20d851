package com.solvilix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a screen's content (its first child) and a panel (its last child) that slides up from the
 * bottom over it. The panel rests in one of four states: 32 and 33 show it at its natural height
 * (at most two thirds of the layout), 34 over the whole layout and 35 below the bottom edge. A drag
 * starts on the panel's top strip; PanelDragCallback moves it and tells the listener where it came
 * to rest.
 */
public class SearchingPanelLayout extends FrameLayout {

    public static final int STATE_SHOWN = 32;
    public static final int STATE_MIDDLE = 33;
    public static final int STATE_TOP = 34;
    public static final int STATE_HIDDEN = 35;

    private static final int HANDLE_DP = 48;
    private static final int SHADOW_DP = 8;

    View dragView;
    /** Top of the panel when it is hidden: the height of this layout. */
    int dragRange;
    int settleTop;
    ViewDragHelper dragHelper;
    int panelState = STATE_HIDDEN;
    PanelChangeListener panelListener;

    private Drawable shadowDrawable;
    private int naturalHeight;
    private final int handleHeight;
    private final int shadowHeight;

    public SearchingPanelLayout(Context context) {
        this(context, null);
    }

    public SearchingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleHeight = dp(HANDLE_DP);
        shadowHeight = dp(SHADOW_DP);
        dragHelper = ViewDragHelper.create(this, 1.0f, new PanelDragCallback(this));
        setWillNotDraw(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findPanel();
    }

    private void findPanel() {
        if (getChildCount() >= 2) {
            dragView = getChildAt(getChildCount() - 1);
        }
    }

    public void setonPanelChangeListener(PanelChangeListener listener) {
        panelListener = listener;
    }

    /**
     * Drawn along the top edge of the panel.
     */
    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    public boolean isPanelShown() {
        return panelState != STATE_HIDDEN;
    }

    public boolean isExpanded() {
        return panelState == STATE_TOP;
    }

    /**
     * Moves the panel to the state's place at the next layout. The listener hears of the same
     * changes a drag reports: top on 34, bottom on 35, moving when 34 gives way to 32 or 33.
     */
    public void setState(int state) {
        int old = panelState;
        panelState = state;
        requestLayout();
        if (panelListener == null || old == state) {
            return;
        }
        if (state == STATE_TOP) {
            panelListener.onPanelTop(this);
        } else if (state == STATE_HIDDEN) {
            panelListener.onPanelBottom(this);
        } else if (old == STATE_TOP) {
            panelListener.onPanelMoving(this);
        }
    }

    private int topForState() {
        int height = getHeight();
        switch (panelState) {
            case STATE_TOP:
                return 0;
            case STATE_HIDDEN:
                return height;
            default:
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
        if (dragView == null) {
            findPanel();
        }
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
        dragRange = getHeight();
        if (dragView != null) {
            // While a drag or a settle runs, the helper owns the position.
            int panelTop = dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE
                    ? topForState() : currentTop;
            dragView.layout(0, panelTop, getWidth(), panelTop + dragView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && dragView != null && dragView.getTop() < getHeight()) {
            shadowDrawable.setBounds(0, dragView.getTop() - shadowHeight, getWidth(), dragView.getTop());
            shadowDrawable.draw(canvas);
        }
    }

    private boolean isOnHandle(MotionEvent ev) {
        return dragView != null
                && ev.getY() >= dragView.getTop() && ev.getY() < dragView.getTop() + handleHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragView == null || !isPanelShown()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isOnHandle(ev)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null || !isPanelShown()) {
            return false;
        }
        // Touches above the panel belong to the content.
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
    public interface PanelChangeListener {

        /** The panel covers the whole layout (state 34). */
        void onPanelTop(View panel);

        /** The panel went below the bottom edge (state 35). */
        void onPanelBottom(View panel);

        /** The panel left the whole layout for its middle place (state 33). */
        void onPanelMoving(View panel);
    }
}
