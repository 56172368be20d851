package com.solvilix.loader;

import com.solvilix.scroll.EndlessListScrollListener;

/**
 * A list's paging scroll listener that also reports how each load ended: onSuccess, onFailure
 * (the server said no) or onError (no answer), each followed by onFinish. Subclasses override
 * the steps they need.
 */
public abstract class LoadStateCallback extends EndlessListScrollListener {

    public void success() {
        onSuccess();
        onFinish();
    }

    public void failure() {
        onFailure();
        onFinish();
    }

    public void error() {
        onError();
        onFinish();
    }

    protected void onSuccess() {
    }

    protected void onFailure() {
    }

    protected void onError() {
    }

    protected void onFinish() {
    }
}
