/*
 * Stores the unlearned-word matches for the analysis screen on the activity. They are shown at
 * once only if the stopped flag is already set; otherwise AnlsContentListener.onExit shows them
 * from the stored field.
 */
package com.solvilix.reader.activity;

import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.Match;
import com.solvilix.reader.util.RenderOptions;

import java.util.List;

class AnlsUnlearnedWordsCallback extends ModelCallback<Match> {
    final IntensiveReadingAnlsActivity activity;

    AnlsUnlearnedWordsCallback(IntensiveReadingAnlsActivity activity, Class<Match> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, List<Match> model) {
        // A finishing activity or a null list leaves all state unchanged.
        if (activity.isFinishing() || model == null) {
            return;
        }
        activity.phraseMatches = model;
        activity.pendingMatches = true;
        if (activity.stopped) {
            activity.questionPanel.showUnlearnedWords(model);
            // The unlearned-words render option drives the panel's search visibility here, not the
            // panel visibility.
            boolean rendered = RenderOptions.isUnlearnedRendered(activity);
            activity.questionPanel.setSearchVisible(rendered);
        }
    }
}
