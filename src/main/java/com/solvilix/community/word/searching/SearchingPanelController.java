/*
 * Drives the sliding search panel of an activity and the word searching fragment inside it: it
 * routes the layout's events through a PanelStateForwarder, starts searches in the fragment, and
 * reads or sets the panel state. Panel events reach the one listener set with
 * setPanelStateListener, and a listener set later replaces the earlier one.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.solvilix.base.BaseActivity;
import com.solvilix.community.R;
import com.solvilix.widget.SearchingPanelLayout;

public class SearchingPanelController {

    PanelStateListener listener;
    BaseActivity activity;
    SearchingPanelLayout panelLayout;
    private SearchingPanelLayout.PanelChangeListener panelListener = new PanelStateForwarder(this);
    private WordSearchingPanelFragment fragment;

    /**
     * The activity must already hold the sliding layout and the fragment, since both are looked up
     * by id here and used directly.
     */
    public SearchingPanelController(BaseActivity activity) {
        this.activity = activity;
        panelLayout = (SearchingPanelLayout) activity.findViewById(R.id.sliding_layout);
        panelLayout.setonPanelChangeListener(panelListener);
        panelLayout.setShadowDrawable(this.activity.getResources().getDrawable(R.drawable.biz_bg_shadow_only));
        fragment = (WordSearchingPanelFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.word_searching_fragment);
    }

    final void hideFragmentContent() {
        fragment.hideContent();
    }

    public void search(String keyword) {
        fragment.search(keyword, new SearchStateCallback(this));
        // A hidden panel is put into state 32; a panel already shown keeps its state until the
        // search state callback reports loading and sets 33.
        if (!panelLayout.isPanelShown()) {
            panelLayout.setState(32);
        }
    }

    public boolean isPanelHidden() {
        return !panelLayout.isPanelShown();
    }

    public boolean isPanelOpen() {
        return panelLayout.isExpanded();
    }

    public void openPanel() {
        panelLayout.setState(35);
    }

    public void setPanelStateListener(PanelStateListener listener) {
        this.listener = listener;
    }

    public interface PanelStateListener {

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);

        void onPanelSlide(View panel);
    }
}
