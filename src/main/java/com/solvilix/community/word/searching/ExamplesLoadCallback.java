/*
 * Passes the example list loaded for the activity straight to its showExamples; errors get
 * ModelCallback's own handling, since onError is not overridden.
 */
package com.solvilix.community.word.searching;

import com.solvilix.community.model.Example;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ExamplesLoadCallback extends ModelCallback<Example> {

    final WordSearchingActivity activity;

    ExamplesLoadCallback(WordSearchingActivity activity, Class<Example> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<Example> list) {
        activity.showExamples(list);
    }

}
