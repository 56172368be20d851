/*
 * Snaps the wheel back to the item edge it has passed. index is the pixel residue and offset is
 * the whole-item count. With itemHeight 50 and initialY 110 (residue 10, page 2), it scrolls to
 * 100 and selects 2 + wheelView.offset.
 */
package com.solvilix.community.view;

class ScrollSettlePrevTask implements Runnable {
    final ScrollSettleTask settleTask;
    final int index;
    final int offset;

    ScrollSettlePrevTask(ScrollSettleTask settleTask, int index, int offset) {
        this.settleTask = settleTask;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public void run() {
        settleTask.wheelView.smoothScrollTo(0, settleTask.wheelView.initialY - index);
        settleTask.wheelView.selectedIndex = offset + settleTask.wheelView.offset;
        settleTask.wheelView.notifySelected();
    }
}
