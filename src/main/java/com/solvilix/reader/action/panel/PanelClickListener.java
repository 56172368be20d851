/*
 * Forwards a tap to the question layout's listener as onHeaderClicked, and does nothing when no
 * listener is set.
 */
package com.solvilix.reader.action.panel;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final ActionPanelQuestionLayout layout;

    PanelClickListener(ActionPanelQuestionLayout owner) {
        layout = owner;
    }

    @Override
    public void onClick(View view) {
        if (layout.listener != null) {
            layout.listener.onHeaderClicked();
        }
    }
}
