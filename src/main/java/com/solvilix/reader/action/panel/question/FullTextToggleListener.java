/*
 * Flips the sorting analysis panel's shared fullTextExpanded flag on each click, then relabels the
 * toggle button and shows or collapses the full-text view to match it.
 */
package com.solvilix.reader.action.panel.question;

import android.view.View;

class FullTextToggleListener implements View.OnClickListener {
    final ParagraphSortingAnlsPanel panel;

    FullTextToggleListener(ParagraphSortingAnlsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.fullTextExpanded = !panel.fullTextExpanded;
        if (panel.fullTextExpanded) {
            panel.fullTextToggleButton.setText("收起");
            panel.fullTextContent.setVisibility(View.VISIBLE);
        } else {
            panel.fullTextToggleButton.setText("展开");
            // GONE also frees the space the view took in the layout.
            panel.fullTextContent.setVisibility(View.GONE);
        }
    }
}
