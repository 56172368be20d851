/*
 * Stores the learned-word matches for the extensive reading screen. If the pager is ready, it also
 * pushes them to each page view, with the learned-words render option as the page's focusable
 * flag. Otherwise only the activity field is set.
 */
package com.solvilix.reader.activity;

import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.Match;
import com.solvilix.reader.util.RenderOptions;
import com.solvilix.reader.view.ArticlePagesView;

import java.util.List;

class LearnedWordsCallback extends ModelCallback<Match> {
    final ExtensiveReadingActivity activity;

    LearnedWordsCallback(ExtensiveReadingActivity activity, Class<Match> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<Match> model) {
        // A finishing activity or a null list leaves all state unchanged.
        if (activity.isFinishing() || model == null) {
            return;
        }
        activity.learnedWords = model;
        if (activity.pagerReady) {
            for (ArticlePagesView view : activity.pageViews) {
                view.setLearnedWords(model);
                view.setPageFocusable(RenderOptions.isLearnedRendered(activity));
            }
        }
    }
}
