package com.solvilix.community.view;

import android.view.View;

/**
 * The arrow beside the top Collins sense. While the other senses are shown (the arrow is
 * activated) a tap folds them and tells the callback; otherwise it unfolds the senses already
 * listed.
 */
class CollinsArrowClickListener implements View.OnClickListener {
    final WordDetailPresenter presenter;

    CollinsArrowClickListener(WordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (presenter.collinsArrow.isActivated()) {
            presenter.otherCollinsContainer.setVisibility(View.GONE);
            presenter.collinsArrow.setActivated(false);
            if (presenter.callback != null) {
                presenter.callback.onCollapse();
            }
        } else if (presenter.otherCollinsContainer.getChildCount() > 0) {
            presenter.otherCollinsContainer.setVisibility(View.VISIBLE);
            presenter.collinsArrow.setActivated(true);
        }
    }
}
