/*
 * Period button handler for ReadingStatsFragment. It clears the selected state on every button,
 * finds the index of the clicked one and passes that index to selectPeriod.
 */
package com.solvilix.reader.fragment;

import android.view.View;
import android.widget.Button;

class StatsPeriodClickListener implements View.OnClickListener {

    final ReadingStatsFragment fragment;

    StatsPeriodClickListener(ReadingStatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 if the clicked view is not one of the buttons, and selectPeriod ignores that
        // value.
        int lastSelectedPeriod = -1;
        for (int i = 0; i < fragment.periodButtons.length; i++) {
            Button btn = fragment.periodButtons[i];
            if (btn.isSelected()) {
                btn.setSelected(false);
            }
            if (btn == v) {
                lastSelectedPeriod = i;
            }
        }

        int selectedPeriodIdx = lastSelectedPeriod;
        fragment.selectPeriod(selectedPeriodIdx);
    }
}
