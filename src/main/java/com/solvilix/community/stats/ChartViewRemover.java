/*
 * Removes ChartView's static tip view from its static container when both are set, then marks
 * tipRemoved.
 */
package com.solvilix.community.stats;

final class ChartViewRemover implements Runnable {

    @Override
    public void run() {
        if (ChartView.container != null && ChartView.tipView != null) {
            ChartView.container.removeView(ChartView.tipView);
            ChartView.tipRemoved = true;
        }
    }
}
