/*
 * Passes school search results to the form only when the list is non-empty and formView is still
 * attached; an empty result leaves the current list in place.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import com.solvilix.community.model.Schools;
import com.solvilix.net.ModelCallback;

class SchoolSearchCallback extends ModelCallback<Schools> {

    final SchoolSearchHandler handler;

    SchoolSearchCallback(SchoolSearchHandler handler, Class<Schools> classOfT) {
        super(classOfT);
        this.handler = handler;
    }

    @Override
    public void onModel(int statusCode, Schools model) {
        if (model != null && model.objects != null && model.objects.size() > 0 && handler.presenter.formView != null) {
            handler.presenter.formView.setSchools(model);
        }
    }
}
