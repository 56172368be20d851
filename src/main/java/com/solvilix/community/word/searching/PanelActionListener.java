/*
 * Turns actions raised by the search result view into fragment work: it reports when the layout is
 * ready, opens or resets Collins senses, starts the Collins introduction or purchase screen, and
 * plays the word's pronunciation when the item is tapped.
 */
package com.solvilix.community.word.searching;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.accent.VoiceAccent;
import com.solvilix.community.market.IntroductionCollinsActivity;
import com.solvilix.community.market.PurchaseCollinsActivity;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.AudioPlayer;
import com.solvilix.community.media.PronunciationUtils;
import com.solvilix.community.model.Collins;

class PanelActionListener implements SearchResultHolder.OnSearchActionListener {

    final WordSearchingPanelFragment fragment;

    PanelActionListener(WordSearchingPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutReady() {
        // The layout-ready signal is passed on as true only while the panel state is 33 and a
        // state listener is set.
        if (fragment.searchPanelState == 33
            && fragment.searchStateListener != null) {
            fragment.searchStateListener.onStateChanged(true);
        }
    }

    @Override
    public void onCollinsDefinitionClick(Collins.Definition definition) {
        fragment.openCollinsDefinition(definition);
    }

    @Override
    public void onCollinsArrowExpand() {
        fragment.resetSearch();
    }

    @Override
    public void onCheckCollins() {
        // A Collins status of 0 leads to the introduction screen; any other value leads to the
        // purchase screen.
        if (AppletStatus.getCollinsStatus(fragment.getHostActivity()) == 0) {
            fragment.startActivity(new Intent(fragment.getHostActivity(), IntroductionCollinsActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.getHostActivity(), PurchaseCollinsActivity.class));
        }
    }

    @Override
    public void onCollinsSignClick() {
        fragment.startActivity(new Intent(fragment.getHostActivity(), PurchaseCollinsActivity.class));
    }

    @Override
    public void onItemClick(View view) {
        // Nothing plays without a loaded search that has audio addresses, or once the fragment is
        // inactive.
        if (fragment.currentSearch == null || fragment.currentSearch.audioAddresses == null || !fragment.isActive()) {
            return;
        }

        // The accent comes from the auto-play setting and is used both to build the audio name and
        // to pick the address: UK uses the uk address, every other accent the us address.
        VoiceAccent accent = PronunciationUtils.getAutoPlayMode(fragment.getHostActivity());
        String audioName = AudioPlayer.buildAudioName(fragment.currentSearch.audioName, accent);
        if (accent == VoiceAccent.UK) {
            AudioPlayer.playWordAudio(fragment.getHostActivity(), fragment.currentSearch.audioAddresses.uk, audioName, view);
        } else {
            AudioPlayer.playWordAudio(fragment.getHostActivity(), fragment.currentSearch.audioAddresses.us, audioName, view);
        }
    }
}
