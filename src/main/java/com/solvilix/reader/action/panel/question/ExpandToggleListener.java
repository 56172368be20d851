/*
 * On each click, flips the expanded flag of an AnalysisPanel, then either shows the full-text body
 * with the collapse label or hides it with the expand label.
 */
package com.solvilix.reader.action.panel.question;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {

    final AnalysisPanel panel;

    ExpandToggleListener(AnalysisPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.expanded = !panel.expanded;
        if (panel.expanded) {
            panel.fullTextToggle.setText("收起");
            panel.fullTextContent.setVisibility(View.VISIBLE);
        } else {
            panel.fullTextToggle.setText("展开");
            panel.fullTextContent.setVisibility(View.GONE);
        }
    }
}
