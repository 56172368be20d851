/*
 * Stores the word groups for the extensive reading screen, and hands them to every page view when
 * the pager is ready. Otherwise only the activity field is set.
 */
package com.solvilix.reader.activity;

import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.WordGroup;
import com.solvilix.reader.view.ArticlePagesView;

import java.util.List;

class WordGroupCallback extends ModelCallback<WordGroup> {
    final ExtensiveReadingActivity activity;

    WordGroupCallback(ExtensiveReadingActivity activity, Class<WordGroup> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<WordGroup> model) {
        // A finishing activity or a null list leaves the stored groups unchanged.
        if (activity.isFinishing() || model == null) {
            return;
        }
        activity.wordGroups = model;
        if (activity.pagerReady) {
            for (ArticlePagesView view : activity.pageViews) {
                view.setWordGroupList(model);
            }
        }
    }
}
