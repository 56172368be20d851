package com.solvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout that wraps a content view and shows one state at a time: the content, a loading
 * indicator, a failure view whose tap asks the listener to retry, or an empty view.
 * Callers name the same few states in several ways, so most public methods are aliases.
 */
public class IndicatorWrapper extends FrameLayout {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILURE = 2;
    private static final int STATE_EMPTY = 3;

    private final View progressView;
    private final View failureView;
    private final View emptyView;

    /**
     * Content children that a state hid, made visible again when the content comes back.
     * Children the caller had hidden itself are left alone.
     */
    private final List<View> hiddenContent = new ArrayList<>();

    private int state = STATE_CONTENT;

    private OnHandleFailureListener failureListener;

    public IndicatorWrapper(Context context) {
        this(context, null);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The state views are added before any child from XML; all of them start hidden.
        LayoutInflater.from(context).inflate(R.layout.indicator_states, this, true);
        progressView = findViewById(R.id.indicator_progress_panel);
        failureView = findViewById(R.id.indicator_failure_panel);
        emptyView = findViewById(R.id.indicator_empty_text);
        failureView.setOnClickListener(v -> handleFailure());
    }

    /**
     * Sets who is told when the failure view is tapped; null turns the retry off.
     */
    public void setOnHandleFailureListener(OnHandleFailureListener listener) {
        failureListener = listener;
    }

    /**
     * Shows the loading indicator in place of the content.
     */
    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showIndicator() {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void showLoadingIndicator() {
        showLoading();
    }

    public void startLoading() {
        showLoading();
    }

    public void show() {
        showLoading();
    }

    /**
     * Holds the content back behind the loading indicator until resume.
     */
    public void pause() {
        showLoading();
    }

    /**
     * Hides every state view and shows the content again.
     */
    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void hideIndicator() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void stopLoading() {
        showContent();
    }

    public void hide() {
        showContent();
    }

    public void showSuccess() {
        showContent();
    }

    /**
     * Back to the neutral state: content shown, no indicator.
     */
    public void reset() {
        showContent();
    }

    public void resume() {
        showContent();
    }

    /**
     * Shows the failure view; tapping it calls the failure listener.
     */
    public void showFailure() {
        setState(STATE_FAILURE);
    }

    public void showError() {
        showFailure();
    }

    public void showFailureIndicator() {
        showFailure();
    }

    /**
     * Shows the content again, but only if the failure view is the one showing.
     */
    public void hideFailure() {
        if (state == STATE_FAILURE) {
            showContent();
        }
    }

    /**
     * Shows the empty view in place of the content.
     */
    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Content added while a state shows stays hidden until the content comes back.
        if (state != STATE_CONTENT) {
            hideContent(child);
        }
    }

    private void setState(int newState) {
        state = newState;
        progressView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        failureView.setVisibility(newState == STATE_FAILURE ? VISIBLE : GONE);
        emptyView.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
        if (newState == STATE_CONTENT) {
            restoreContent();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                hideContent(getChildAt(i));
            }
        }
    }

    private boolean isStateView(View child) {
        return child == progressView || child == failureView || child == emptyView;
    }

    // INVISIBLE rather than GONE keeps the wrapper's size while a state shows.
    private void hideContent(View child) {
        if (!isStateView(child) && child.getVisibility() == VISIBLE) {
            child.setVisibility(INVISIBLE);
            hiddenContent.add(child);
        }
    }

    private void restoreContent() {
        for (View child : hiddenContent) {
            // Skips children removed or hidden otherwise in the meantime.
            if (child.getParent() == this && child.getVisibility() == INVISIBLE) {
                child.setVisibility(VISIBLE);
            }
        }
        hiddenContent.clear();
    }

    private void handleFailure() {
        // With no listener set, a tap does nothing; the listener's reload sets the next state.
        if (failureListener != null) {
            failureListener.onHandleFailure();
        }
    }

    /*
     * The retry listener under the names its implementers use. The wrapper only calls
     * onHandleFailure; each default passes the call on to the next name, so whichever one an
     * implementer overrides is reached.
     */

    /**
     * Told when the failure view is tapped.
     */
    public interface OnHandleFailureListener {
        void onHandleFailure();
    }

    /**
     * The same listener, implemented as onRetry.
     */
    public interface OnFailureListener extends OnHandleFailureListener {
        void onRetry();

        @Override
        default void onHandleFailure() {
            onRetry();
        }
    }

    /**
     * The same listener, implemented as onRetry or onRefresh.
     */
    public interface OnRefreshListener extends OnFailureListener {
        @Override
        default void onRetry() {
            onRefresh();
        }

        default void onRefresh() {
        }
    }

    /**
     * The same listener, implemented as onHandleFailure, onRetry or onRefresh.
     */
    public interface IndicatorRefreshListener extends OnRefreshListener {
    }

    /**
     * The same listener, implemented as onHandleFailure, onRetry, onRefresh, onFailure,
     * onFailureRetry or onIndicatorClick.
     */
    public interface IndicatorFailureListener extends IndicatorRefreshListener {
        @Override
        default void onRefresh() {
            onFailure();
        }

        default void onFailure() {
            onFailureRetry();
        }

        default void onFailureRetry() {
            onIndicatorClick();
        }

        default void onIndicatorClick() {
        }
    }
}
