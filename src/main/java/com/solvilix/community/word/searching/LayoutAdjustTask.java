/*
 * Posted after a result is shown: it adjusts the pronunciation layout, then posts a task that
 * reports readiness.
 */
package com.solvilix.community.word.searching;

class LayoutAdjustTask implements Runnable {
    final SearchResultHolder holder;

    LayoutAdjustTask(SearchResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        /* 调整布局 */
        holder.adjustPronLayout();
        holder.pronunciation.post(new ReadyNotifyTask(this));
    }
}
