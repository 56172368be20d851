/*
 * Fills the presenter's examples list from an example request and shows it. This happens only
 * while this handler is still presenter.exampleHandler, so a reply to an earlier loadExamples call
 * is discarded once a newer one has started.
 */
package com.solvilix.reader.action.panel;

import com.solvilix.community.model.Example;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ExampleResponseHandler extends ModelCallback<Example> {
    final ActionPanelPresenter presenter;

    ExampleResponseHandler(ActionPanelPresenter presenter,
                           Class<Example> clz) {
        super(clz);
        this.presenter = presenter;
    }

    @Override
    public void onSuccessList(int statusCode, List<Example> objects) {
        if (this != presenter.exampleHandler)
            return;

        presenter.examples.clear();
        presenter.examples.addAll(objects);
        presenter.view.showExamples(presenter.examples);
    }
}
