/*
 * Polls the wheel's scroll position to find when scrolling stops, then chooses the item. If
 * scrollY still equals initialY from the previous check, the wheel is at rest. An exact multiple
 * of itemHeight is selected directly; otherwise a follow-up task snaps to the nearer edge. If the
 * wheel is still moving, initialY is refreshed and wheelView.scrollerTask is posted again after
 * checkDelay.
 */
package com.solvilix.community.view;

class ScrollSettleTask implements Runnable {
    final WheelView wheelView;

    ScrollSettleTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int scrollY = wheelView.getScrollY();
        if (wheelView.initialY - scrollY == 0) {
            int residue = wheelView.initialY % wheelView.itemHeight;
            int page = wheelView.initialY / wheelView.itemHeight;
            if (residue == 0) {
                wheelView.selectedIndex = page + wheelView.offset;
                wheelView.notifySelected();
            } else {
                // Only strictly more than half an item rounds forward. Exactly half, for example
                // residue 25 with itemHeight 50, rounds back.
                if (residue > wheelView.itemHeight / 2) {
                    wheelView.post(new ScrollSettleNextTask(this, residue, page));
                } else {
                    wheelView.post(new ScrollSettlePrevTask(this, residue, page));
                }
            }
        } else {
            wheelView.initialY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollerTask, wheelView.checkDelay);
        }
    }
}
