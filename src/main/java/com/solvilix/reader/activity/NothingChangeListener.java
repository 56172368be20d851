package com.solvilix.reader.activity;

import com.solvilix.reader.view.ArticlePagesView;

/**
 * A tap on a page that selects no word: like a tap on the header, it closes an open word panel or
 * else shows or hides the reading controls, and clears any selection.
 */
class NothingChangeListener implements ArticlePagesView.NothingChangeListener {

    final ExtensiveReadingActivity activity;

    NothingChangeListener(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingChange() {
        if (!activity.actionPanel.isSearchVisible()) {
            activity.toggleActionPanel();
        }
        activity.actionPanel.showEmpty();
        activity.clearSelection();
    }
}
