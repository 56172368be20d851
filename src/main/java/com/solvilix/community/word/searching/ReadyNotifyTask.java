/*
 * This is the second posted step after the layout adjustment; it tells the holder's listener, if
 * one is set, that the result layout is ready.
 */
package com.solvilix.community.word.searching;

class ReadyNotifyTask implements Runnable {
    final LayoutAdjustTask runner;

    ReadyNotifyTask(LayoutAdjustTask runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        /* 通知已经显示了 */
        if (runner.holder.listener != null) {
            runner.holder.listener.onLayoutReady();
        }
    }
}
