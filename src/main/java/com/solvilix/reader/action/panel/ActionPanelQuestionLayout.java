package com.solvilix.reader.action.panel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

/**
 * Overlay that holds the question panel at the bottom of the reading screen. The panel rests at
 * its natural height (at most half of the layout); dragging its header or tapping it opens it over
 * the whole layout, with a dim overlay above the article, and a tap on the overlay puts it back.
 * When every question is answered a submit bar shows under the panel.
 */
public class ActionPanelQuestionLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 200;

    View overlayView;
    /** The sliding panel: the question panel view and the submit bar under it. */
    View dragView;
    /** The panel's drag bar, given by bindPanels. */
    View headerView;
    ViewDragHelper dragHelper;
    /** Top of the panel; -1 puts it at its resting place. */
    int dragTop = -1;
    boolean animating;
    PanelListener listener = new PanelEvents();

    private final LinearLayout panelContainer;
    private final TextView submitView;
    private LayoutCallback callback;
    private boolean expanded;
    private int naturalHeight;
    private int reportedHeight = -1;
    private ValueAnimator expandAnimator;

    public ActionPanelQuestionLayout(Context context) {
        this(context, null);
    }

    public ActionPanelQuestionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        overlayView = new View(context);
        overlayView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        overlayView.setVisibility(View.GONE);
        overlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        panelContainer = new LinearLayout(context);
        panelContainer.setOrientation(LinearLayout.VERTICAL);
        addView(panelContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragView = panelContainer;

        submitView = new TextView(context);
        submitView.setId(R.id.action_panel_question_submit);
        submitView.setText("提交");
        submitView.setGravity(Gravity.CENTER);
        submitView.setTextColor(Color.WHITE);
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        submitView.setPadding(padding, padding, padding, padding);
        submitView.setBackgroundColor(ThemeUtils.getColor(context, R.color.reader_green));
        submitView.setVisibility(View.GONE);
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSubmit();
                }
            }
        });

        dragHelper = ViewDragHelper.create(this, 1.0f, new QuestionDragCallback(this));
    }

    /**
     * Puts the question panel into the sliding part. dragContainer is its drag bar; a tap on it
     * opens or closes the panel. positionView is the question number in the bar, which handles its
     * own taps.
     */
    public void bindPanels(View panelView, View dragContainer, View positionView) {
        panelContainer.removeAllViews();
        if (panelView.getParent() instanceof ViewGroup) {
            ((ViewGroup) panelView.getParent()).removeView(panelView);
        }
        panelContainer.addView(panelView,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        panelContainer.addView(submitView,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView = dragContainer;
        headerView.setOnClickListener(new PanelClickListener(this));
        expanded = false;
        dragTop = -1;
        requestLayout();
    }

    public void clearPanels() {
        panelContainer.removeAllViews();
        headerView = null;
    }

    public void setCallback(LayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Puts the panel back at its resting place; the callback then hears onShown.
     */
    public void resetLayout() {
        expanded = false;
        dragTop = -1;
        updatePanel();
        if (!animating) {
            post(new HideViewRunnable(this));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShown();
                }
            }
        });
    }

    public void showComplete() {
        submitView.setEnabled(true);
        submitView.setVisibility(View.VISIBLE);
    }

    public void hideComplete() {
        submitView.setVisibility(View.GONE);
    }

    /**
     * The submit bar shows, and can be tapped, only while enabled.
     */
    public void setSubmitEnabled(boolean enabled) {
        submitView.setEnabled(enabled);
        submitView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateOverlay();
    }

    /**
     * Tells the callback how much height is left above a panel of this height.
     */
    final void setPanelHeight(int height) {
        int above = Math.max(0, getHeight() - height);
        if (above != reportedHeight) {
            reportedHeight = above;
            if (callback != null) {
                callback.onPanelHeightChanged(above);
            }
        }
    }

    /**
     * Sizes the panel to the part of the layout below its top, at the next layout.
     */
    final void updatePanel() {
        requestLayout();
    }

    /**
     * The overlay shows while the panel is above its resting place. An overlay animation decides
     * for itself until it ends.
     */
    final void updateOverlay() {
        if (animating) {
            return;
        }
        boolean show = expanded || (dragTop >= 0 && dragTop < restTop());
        overlayView.setAlpha(1.0f);
        overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void animateOverlay(boolean show) {
        animating = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlayView, "alpha",
                show ? 0f : 1f, show ? 1f : 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new ToggleAnimatorListener(this, show));
        animator.start();
    }

    private void expand() {
        ValueAnimator animator = ValueAnimator.ofInt(currentTop(), 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragTop = (Integer) animation.getAnimatedValue();
                updatePanel();
            }
        });
        animator.addListener(new ExpandAnimatorListener(this, true));
        animateOverlay(true);
        expandAnimator = animator;
        animator.start();
    }

    private void collapse() {
        if (expandAnimator != null) {
            expandAnimator.cancel();
            expandAnimator = null;
        }
        if (expanded || (dragTop >= 0 && dragTop < restTop())) {
            animateOverlay(false);
        }
        resetLayout();
    }

    private int restTop() {
        int height = getHeight();
        return Math.max(height / 2, height - naturalHeight);
    }

    private int lowestTop() {
        return headerView == null ? getHeight() : getHeight() - headerView.getBottom();
    }

    private int currentTop() {
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            return dragView.getTop();
        }
        int top = dragTop < 0 ? restTop() : dragTop;
        return Math.max(0, Math.min(top, lowestTop()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As an overlay it takes all the height it is offered, even as wrap_content.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = getMeasuredHeight();
        panelContainer.measure(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        naturalHeight = panelContainer.getMeasuredHeight();
        // The panel is as tall as the part of the layout below its top, so all of it can scroll.
        int top = dragTop < 0 ? Math.max(height / 2, height - naturalHeight) : dragTop;
        panelContainer.measure(width,
                MeasureSpec.makeMeasureSpec(Math.max(0, height - top), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int panelTop = currentTop();
        super.onLayout(changed, left, top, right, bottom);
        panelContainer.layout(0, panelTop, getWidth(), panelTop + panelContainer.getMeasuredHeight());
        final int panelHeight = getHeight() - panelTop;
        if (getHeight() > 0 && getHeight() - panelHeight != reportedHeight) {
            // The callback may change views around this one, so it runs after this layout.
            post(new Runnable() {
                @Override
                public void run() {
                    setPanelHeight(panelHeight);
                }
            });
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
        if (headerView == null) {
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
        if (headerView == null) {
            return false;
        }
        // Touches above the panel belong to the article under this overlay.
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
     * What the drag bar and the drag helper report.
     */
    interface PanelListener {
        void onHeaderClicked();

        void onDragIdle();

        void onPanelOpened();
    }

    private class PanelEvents implements PanelListener {

        @Override
        public void onHeaderClicked() {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        }

        @Override
        public void onDragIdle() {
            dragTop = dragView.getTop();
            expanded = dragTop < restTop();
            if (dragTop >= lowestTop() && callback != null) {
                callback.onHidden();
            }
            updateOverlay();
            updatePanel();
        }

        @Override
        public void onPanelOpened() {
            expanded = true;
            updateOverlay();
            if (callback != null) {
                callback.onShown();
            }
        }
    }

    /**
     * Hears about the panel's place.
     */
    public interface LayoutCallback {

        /**
         * height is the part of the layout left above the panel.
         */
        void onPanelHeightChanged(int height);

        void onShown();

        void onHidden();

        void onSubmit();
    }
}
