/*
 * Plays a searched word's recording when tapped, choosing between the UK and US audio addresses by
 * the accent set in the app. The audio name is built from the word's audio name and that accent,
 * and the presenter's sound button is passed to the player.
 */
package com.solvilix.community.view;

import android.view.View;

import com.solvilix.community.accent.VoiceAccent;
import com.solvilix.community.media.AudioPlayer;
import com.solvilix.community.media.PronunciationUtils;
import com.solvilix.community.model.Search;

/**
 * Plays the word in the user's accent: the UK recording for UK, the US one otherwise.
 */
class WordSoundClickListener implements View.OnClickListener {
    final WordDetailPresenter presenter;
    final Search search;

    WordSoundClickListener(WordDetailPresenter presenter, Search search) {
        this.presenter = presenter;
        this.search = search;
    }

    @Override
    public void onClick(View view) {
        // Without audio addresses there is nothing to play, so the tap is ignored.
        if (search.audioAddresses == null) {
            return;
        }
        VoiceAccent accent = PronunciationUtils.getAutoPlayMode(presenter.activity);
        String audioName = AudioPlayer.buildAudioName(search.audioName, accent);
        // Only UK selects the UK recording; every other accent value falls through to the US one.
        if (accent == VoiceAccent.UK) {
            AudioPlayer.playWordAudio(presenter.activity, search.audioAddresses.uk, audioName, presenter.soundButton);
        } else {
            AudioPlayer.playWordAudio(presenter.activity, search.audioAddresses.us, audioName, presenter.soundButton);
        }
    }
}
