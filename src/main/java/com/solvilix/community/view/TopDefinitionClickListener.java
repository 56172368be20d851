package com.solvilix.community.view;

import android.view.View;

import com.solvilix.community.model.Collins;

/**
 * Makes the tapped Collins sense (kept in the view's tag) the top one and tells the callback.
 */
class TopDefinitionClickListener implements View.OnClickListener {
    final WordDetailPresenter presenter;

    TopDefinitionClickListener(WordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        Collins.Definition definition = (Collins.Definition) view.getTag();
        if (definition == null) {
            return;
        }
        presenter.showTopCollinsDefinition(definition);
        if (presenter.callback != null) {
            presenter.callback.onDefinitionSelected(definition);
        }
    }
}
