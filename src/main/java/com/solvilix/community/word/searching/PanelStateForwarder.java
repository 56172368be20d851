/*
 * Relays the sliding layout's top, bottom and moving events to the controller's panel state
 * listener, and on reaching the top also hides the fragment's content.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.solvilix.util.AppInitializer;
import com.solvilix.widget.SearchingPanelLayout;

class PanelStateForwarder implements SearchingPanelLayout.PanelChangeListener {

    final SearchingPanelController controller;
    /**
     * Set at the top and cleared at the bottom and by the first move, so the keyboard is hidden
     * only on the first move after the panel reached the top.
     */
    private boolean dragging;

    PanelStateForwarder(SearchingPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onPanelTop(View panel) {
        dragging = true;

        controller.hideFragmentContent();
        if (controller.listener != null) {
            controller.listener.onPanelOpened(panel);
        }
    }

    @Override
    public void onPanelBottom(View panel) {
        dragging = false;
        if (controller.listener != null) {
            controller.listener.onPanelClosed(panel);
        }
    }

    @Override
    public void onPanelMoving(View panel) {
        if (dragging) {
            AppInitializer.hideKeyboard(controller.activity, panel);
        }
        dragging = false;

        if (controller.listener != null) {
            controller.listener.onPanelSlide(panel);
        }
    }
}
