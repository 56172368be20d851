/*
 * Smoothly scrolls the wheel so the item at position reaches the top of its scroll range; position
 * 3 with itemHeight 50 scrolls to y 150.
 */
package com.solvilix.community.view;

class WheelScrollTask implements Runnable {
    final WheelView wheelView;
    final int position;

    WheelScrollTask(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        wheelView.smoothScrollTo(0, position * wheelView.itemHeight);
    }
}
