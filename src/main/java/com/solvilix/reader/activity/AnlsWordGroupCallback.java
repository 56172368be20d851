/*
 * Stores the word groups for the analysis screen and sets their pending flag. They are shown at
 * once only when the activity is already stopped; otherwise AnlsContentListener.onExit shows them
 * later.
 */
package com.solvilix.reader.activity;

import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.WordGroup;

import java.util.List;

class AnlsWordGroupCallback extends ModelCallback<WordGroup> {
    final IntensiveReadingAnlsActivity activity;

    AnlsWordGroupCallback(IntensiveReadingAnlsActivity activity, Class<WordGroup> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<WordGroup> model) {
        // Nothing is stored for a finishing activity or a null list.
        if (activity.isFinishing() || model == null) {
            return;
        }
        activity.wordGroups = model;
        activity.pendingWordGroups = true;
        if (activity.stopped) {
            activity.questionPanel.showWordGroups(model);
        }
    }
}
