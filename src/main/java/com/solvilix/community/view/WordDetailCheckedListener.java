/*
 * Shows the English definition container while the toggle is checked and removes it from layout
 * otherwise. bindDefinitions reads the same checked state when it rebinds, so the two stay in
 * step.
 */
package com.solvilix.community.view;

import android.view.View;
import android.widget.CompoundButton;

class WordDetailCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WordDetailPresenter presenter;

    WordDetailCheckedListener(WordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.enDefinitionContainer.setVisibility(View.VISIBLE);
        } else {
            presenter.enDefinitionContainer.setVisibility(View.GONE);
        }
    }

}
