/*
 * Listens to the analysis screen's search panel. It records in a flag whether the panel is open,
 * and passes the open and dismiss events on to the activity's question panel.
 */
package com.solvilix.reader.activity;

import android.view.View;

import com.solvilix.reader.action.panel.ActionPanelSearchLayout;
import com.solvilix.util.AppInitializer;

class AnlsActionPanelListener implements ActionPanelSearchLayout.ActionPanelListener {
    final IntensiveReadingAnlsActivity activity;
    private boolean panelVisible;

    AnlsActionPanelListener(IntensiveReadingAnlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchOpened(View view) {
        panelVisible = true;
        // Opening search tells the question panel that search is showing.
        activity.questionPanel.setSearchVisible(true);
    }

    @Override
    public void onSearchClosed(View view) {
        panelVisible = false;
    }

    @Override
    public void onSearchDismissed(View view) {
        // The keyboard is hidden only if no close event came first. The flag is cleared afterwards
        // either way.
        if (panelVisible) {
            AppInitializer.hideKeyboard(view);
        }
        activity.questionPanel.refresh();
        panelVisible = false;
    }
}
