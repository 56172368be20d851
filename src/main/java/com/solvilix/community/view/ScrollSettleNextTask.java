/*
 * Snaps the wheel forward to the next item edge. index holds the pixel residue and offset holds
 * the whole-item count from ScrollSettleTask. With itemHeight 50 and initialY 130 (residue 30,
 * page 2), it scrolls to 150 and selects 2 + wheelView.offset + 1.
 */
package com.solvilix.community.view;

class ScrollSettleNextTask implements Runnable {
    final ScrollSettleTask settleTask;
    final int index;
    final int offset;

    ScrollSettleNextTask(ScrollSettleTask settleTask, int index, int offset) {
        this.settleTask = settleTask;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public void run() {
        settleTask.wheelView
                .smoothScrollTo(0, settleTask.wheelView.initialY - index + settleTask.wheelView.itemHeight);
        settleTask.wheelView.selectedIndex = offset + settleTask.wheelView.offset + 1;
        settleTask.wheelView.notifySelected();
    }
}
