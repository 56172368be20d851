/*
 * Passes search-result events from SearchResultHolder to the listener of an
 * ActionPanelSearchLayout2, reading that panel's package-visible mode and listener fields each
 * time an event fires. While listener is null, every event is dropped, so events that arrive
 * before a listener is set are lost.
 */
package com.solvilix.reader.action.panel;

import android.view.View;

import com.solvilix.community.model.Collins;
import com.solvilix.community.word.searching.SearchResultHolder;

class SearchPanelCallback implements SearchResultHolder.OnSearchActionListener {

    final ActionPanelSearchLayout2 panel;

    SearchPanelCallback(ActionPanelSearchLayout2 panel) {
        this.panel = panel;
    }

    @Override
    public void onLayoutReady() {
        // Finishing is reported only in mode 33, and always with true; in any other mode the ready
        // event is ignored.
        if (panel.mode == 33 && panel.listener != null) {
            panel.listener.onSearchFinished(true);
        }
    }

    @Override
    public void onCollinsDefinitionClick(Collins.Definition definition) {
        if (panel.listener != null) {
            panel.listener.onDefinitionSelected(definition);
        }
    }

    @Override
    public void onCollinsArrowExpand() {
        if (panel.listener != null) {
            panel.listener.onExpanded();
        }
    }

    @Override
    public void onCheckCollins() {
        if (panel.listener != null) {
            panel.listener.onCollapsed();
        }
    }

    @Override
    public void onCollinsSignClick() {
        if (panel.listener != null) {
            panel.listener.onMiddle();
        }
    }

    @Override
    public void onItemClick(View resultItem) {
        if (panel.listener != null) {
            panel.listener.onViewClicked(resultItem);
        }
    }
}
