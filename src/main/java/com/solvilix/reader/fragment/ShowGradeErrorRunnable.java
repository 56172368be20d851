package com.solvilix.reader.fragment;

/**
 * Posted by GradeBookListCallback so the owning fragment's showError runs on the UI thread.
 */
class ShowGradeErrorRunnable implements Runnable {

    final GradeBookListCallback callback;

    ShowGradeErrorRunnable(GradeBookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.showError();
    }
}
