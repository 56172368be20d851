package com.solvilix.community.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down-to-refresh around one scrolling child. The listener is told when the user pulls;
 * finishRefresh hides the spinner again.
 */
public class Pull2RefreshView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public interface RefreshListener {
        void onRefresh(Pull2RefreshView view);
    }

    private RefreshListener refreshListener;

    public Pull2RefreshView(Context context) {
        this(context, null);
    }

    public Pull2RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Turns pulling on or off; off also hides a spinner that is showing.
     */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
        if (!enabled) {
            setRefreshing(false);
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }
}
