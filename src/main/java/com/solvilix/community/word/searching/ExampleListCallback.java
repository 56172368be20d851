/*
 * Fills the fragment's example list from the server, shows the Collins arrow when the current
 * search has more than one sense, and then displays the examples.
 */
package com.solvilix.community.word.searching;

import com.solvilix.community.model.Example;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ExampleListCallback extends ModelCallback<Example> {

    final WordSearchingPanelFragment fragment;

    ExampleListCallback(WordSearchingPanelFragment fragment, Class<Example> modelClass) {
        super(modelClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, List<Example> list) {
        // Replies for an inactive fragment, or from a callback that is no longer the fragment's
        // current example callback, are ignored.
        if (!fragment.isActive() || this != fragment.exampleCallback) {
            return;
        }

        fragment.examples.clear();
        fragment.examples.addAll(list);

        // 判断是否有 collins
        if (fragment.currentSearch != null && fragment.currentSearch.numSense > 1) {
            fragment.resultHolder.showCollinsArrow();
        }

        fragment.showExampleList(fragment.examples);
    }
}
