package com.solvilix.community.view;

/**
 * Runs after the pronunciation text has been laid out, so its width can be measured.
 */
class PronLayoutRunnable implements Runnable {
    final WordDetailPresenter presenter;

    PronLayoutRunnable(WordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.adjustPronWidth();
    }
}
