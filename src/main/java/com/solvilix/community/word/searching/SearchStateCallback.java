/*
 * Moves the panel layout to state 33 when the fragment reports that loading is true, but only if
 * the layout exists and the panel is shown; false changes nothing.
 */
package com.solvilix.community.word.searching;

class SearchStateCallback implements WordSearchingPanelFragment.SearchStateListener {

    final SearchingPanelController controller;

    SearchStateCallback(SearchingPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(boolean loading) {
        if (controller.panelLayout != null
                && controller.panelLayout.isPanelShown()
                && loading) {
            controller.panelLayout.setState(33);
        }
    }
}
