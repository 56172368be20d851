package com.solvilix.reader.fragment;

/**
 * Posted by TagBookListCallback so the owning fragment's showError runs on the UI thread.
 */
class ShowTagErrorRunnable implements Runnable {

    final TagBookListCallback callback;

    ShowTagErrorRunnable(TagBookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.showError();
    }
}
