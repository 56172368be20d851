/*
 * Turns events from the paragraph sorting layout into answer callbacks. A slot index is mapped to
 * an item id through ParagraphSortingPanel.getItemIdAt, and slots outside the sorted list are
 * ignored.
 */
package com.solvilix.reader.action.panel.question;

import com.solvilix.reader.action.panel.APQParagraphSortingLayout;
import com.solvilix.reader.action.panel.OptionMarker;

class ParagraphSortingListener implements APQParagraphSortingLayout.SortingLayoutListener {
    final ParagraphSortingPanel panel;

    ParagraphSortingListener(ParagraphSortingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemFixed(OptionMarker marker) {
        if (panel.listener != null) {
            long itemId = panel.getItemIdAt(marker.getSlot());
            if (itemId >= 0) {
                panel.listener.onAnswer(panel, itemId, marker.getOption().getId());
            }
        }
    }

    @Override
    public void onPositionFixed(int slot) {
        if (panel.listener != null) {
            long itemId = panel.getItemIdAt(slot);
            if (itemId != -1) {
                // There is no option id here, so -1L is passed in its place.
                panel.listener.onAnswer(panel, itemId, -1L);
            }
        }
    }

}
