/*
 * Stores the learned-word matches for the analysis screen on the activity. They are shown at once
 * only if the stopped flag is already set; otherwise AnlsContentListener.onExit shows the stored
 * list.
 */
package com.solvilix.reader.activity;

import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.Match;
import com.solvilix.reader.util.RenderOptions;

import java.util.List;

class AnlsLearnedWordsCallback extends ModelCallback<Match> {
    final IntensiveReadingAnlsActivity activity;

    AnlsLearnedWordsCallback(IntensiveReadingAnlsActivity activity, Class<Match> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<Match> model) {
        // A finishing activity or a null list leaves all state unchanged.
        if (activity.isFinishing() || model == null) {
            return;
        }
        activity.pendingPhrases = true;
        activity.matches = model;
        // The learned-words render option decides whether the panel is visible.
        if (activity.stopped) {
            activity.questionPanel.showLearnedWords(model);
            boolean rendered = RenderOptions.isLearnedRendered(activity);
            activity.questionPanel.setPanelVisible(rendered);
        }
    }
}
