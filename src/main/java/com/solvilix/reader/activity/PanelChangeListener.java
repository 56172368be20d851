package com.solvilix.reader.activity;

import android.view.View;

import com.solvilix.reader.action.panel.ActionPanelSearchLayout;
import com.solvilix.util.AppInitializer;

/**
 * Follows the word panel of the extensive reading screen: the reading controls close and the
 * word's details load when it opens, and the picked word is let go when it is dismissed.
 */
class PanelChangeListener implements ActionPanelSearchLayout.ActionPanelListener {

    final ExtensiveReadingActivity activity;
    private boolean panelVisible;

    PanelChangeListener(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchOpened(View view) {
        panelVisible = true;
        if (activity.isControlsShown()) {
            activity.hideControls();
        }
        // The whole panel is the word's detail: its senses and examples are loaded now.
        activity.actionPanel.showCollins();
    }

    @Override
    public void onSearchClosed(View view) {
        panelVisible = false;
    }

    @Override
    public void onSearchDismissed(View view) {
        if (panelVisible) {
            AppInitializer.hideKeyboard(view);
        }
        activity.clearSelection();
        panelVisible = false;
    }
}
