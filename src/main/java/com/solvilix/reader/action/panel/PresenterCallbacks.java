/*
 * Receives events from the ActionPanelSearchLayout2 view and turns them into presenter calls or
 * new activities. Learning-plan and Collins actions go to the presenter, while collapse and middle
 * events open the Collins introduction or purchase screens. Clicks on the view play the word's
 * audio. Several handlers read presenter.search directly, so they need a search result to be
 * present.
 */
package com.solvilix.reader.action.panel;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.market.IntroductionCollinsActivity;
import com.solvilix.community.market.PurchaseCollinsActivity;
import com.solvilix.community.accent.VoiceAccent;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.AudioPlayer;
import com.solvilix.community.media.PronunciationUtils;
import com.solvilix.community.model.Collins;

class PresenterCallbacks implements ActionPanelSearchLayout2.SearchListener {
    final ActionPanelPresenter presenter;

    PresenterCallbacks(ActionPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSearchFinished(boolean success) {
        if (presenter.layout == null) {
            return;
        }
        // Layout mode 33 is set only when the search page is visible and the search succeeded.
        if (presenter.layout.isSearchVisible() && success) {
            presenter.layout.setMode(33);
        }
    }

    @Override
    public void onAddClicked() {
        // Adding uses search.id, but forgetting uses search.learningId, which AddLearningCallback
        // stores after a successful add.
        presenter.addToLearning(presenter.search.id);
    }

    @Override
    public void onForgetClicked() {
        presenter.removeFromLearning(presenter.search.learningId);
    }

    @Override
    public void onWordAddedClicked() {
        presenter.openWordsApp();
    }

    @Override
    public void onDefinitionSelected(Collins.Definition definition) {
        presenter.onAddDefinition(definition);
    }

    //拉取朗文
    @Override
    public void onExpanded() {
        presenter.fetchCollins(presenter.search.id);
    }

    @Override
    public void onCollapsed() {
        // A Collins status of 0 leads to the introduction screen; any other value leads to the
        // purchase screen.
        if (AppletStatus.getCollinsStatus(presenter.activity) == 0) {
            presenter.activity.startActivity(new Intent(presenter.activity, IntroductionCollinsActivity.class));
        } else {
            presenter.activity.startActivity(new Intent(presenter.activity, PurchaseCollinsActivity.class));
        }
    }

    @Override
    public void onMiddle() {
        presenter.activity.startActivity(new Intent(presenter.activity, PurchaseCollinsActivity.class));
    }

    @Override
    public void onViewClicked(View v) {
        // Does nothing without a result or without audio addresses.
        if (presenter.search == null || presenter.search.audioAddresses == null) {
            return;
        }
        // The auto-play accent picks both the audio name and the address: UK uses
        // audioAddresses.uk, and every other accent uses us.
        VoiceAccent defaultAccent = PronunciationUtils.getAutoPlayMode(presenter.activity);
        String audioName = AudioPlayer.buildAudioName(presenter.search.audioName, defaultAccent);
        if (defaultAccent == VoiceAccent.UK) {
            AudioPlayer.playWordAudio(presenter.activity, presenter.search.audioAddresses.uk, audioName, v);
        } else {
            AudioPlayer.playWordAudio(presenter.activity, presenter.search.audioAddresses.us, audioName, v);
        }
    }
}
