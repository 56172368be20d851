/*
 * Passes school search results from SchoolCallback's request to the presenter's school form.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.solvilix.community.model.Schools;
import com.solvilix.net.ModelCallback;

class SchoolsHandler extends ModelCallback<Schools> {

    final SchoolCallback callback;

    SchoolsHandler(SchoolCallback callback, Class<Schools> refClass) {
        super(refClass);
        this.callback = callback;
    }

    @Override
    public void onModel(int statusCode, Schools result) {
        // Null results, a null or empty objects list, or a missing form are dropped, so the form
        // keeps its previous list and dropdown.
        if (result != null && result.objects != null && result.objects.size() > 0 &&
                callback.presenter.schoolFormView != null) {
            callback.presenter.schoolFormView.showSchools(result);
        }
    }
}
