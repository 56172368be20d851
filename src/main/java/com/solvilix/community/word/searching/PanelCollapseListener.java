/*
 * Reacts to the search panel's movement in the activity: whenever the panel slides, each word
 * view's searching view is hidden, while opening and closing are ignored.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.solvilix.community.view.WordItemView;

class PanelCollapseListener implements SearchingPanelController.PanelStateListener {

    final WordSearchingActivity activity;

    PanelCollapseListener(WordSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelOpened(View panel) {
        // ignore
    }

    @Override
    public void onPanelClosed(View panel) {
        // ignore
    }

    @Override
    public void onPanelSlide(View panel) {
        for (WordItemView wordView : activity.wordViews) {
            wordView.getSearchingView().hide();
        }
    }
}
