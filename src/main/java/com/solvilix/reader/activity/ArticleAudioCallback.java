package com.solvilix.reader.activity;

import com.solvilix.net.Callback;

import java.util.List;

/**
 * Keeps the audio name and addresses so a failed download can be issued again with the same
 * arguments.
 */
class ArticleAudioCallback extends Callback {
    final FullTextActivity activity;
    final String audioName;
    final List audioAddresses;

    ArticleAudioCallback(FullTextActivity activity, String audioName, List audioAddresses) {
        this.activity = activity;
        this.audioName = audioName;
        this.audioAddresses = audioAddresses;
    }

    @Override
    public void onSuccess(String path) {
        if (activity.isFinishing()) {
            return;
        }
        // The audio path is set before the load is reported and the rows are built, since both
        // steps follow it.
        activity.articleTitleText = path;
        activity.hideIndicator();
        activity.buildSentenceViews();
    }

    @Override
    public void onFailure(Throwable error) {
        if (activity.isFinishing()) {
            return;
        }
        // A failure tries the next address: loadPendingWords took this one off the list, and an
        // empty list ends the chain with the rows built.
        activity.loadPendingWords(audioName, audioAddresses);
    }
}
