package com.solvilix.loader;

import com.solvilix.scroll.EndlessListScrollListener;

/**
 * A list's paging scroll listener whose paging events run load hooks: a loaded page runs
 * onSuccess then onFinish, paging stopped runs onFinish. onFailure (the server said no) and
 * onError (no answer) are hooks that no paging event runs. Subclasses override the steps they
 * need.
 */
public abstract class LoadStateCallback extends EndlessListScrollListener {

    @Override
    protected void onLoadFinished() {
        onSuccess();
        onFinish();
    }

    @Override
    protected void onLoadPaused() {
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
