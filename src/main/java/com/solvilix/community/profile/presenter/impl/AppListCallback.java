/*
 * Handles the app list response for FamilyPresenterImpl by replacing the presenter's cached apps,
 * building the entries for the family view and hiding the loading indicator. The success path and
 * the error path both return early once the activity is gone or finishing, so no view is touched
 * after the screen closes.
 */
package com.solvilix.community.profile.presenter.impl;

import com.google.gson.JsonElement;
import com.solvilix.community.profile.view.ISolvilixFamilyView;
import com.solvilix.model.App;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class AppListCallback extends ModelCallback<App> {

    final FamilyPresenterImpl presenter;

    AppListCallback(FamilyPresenterImpl presenter, Class clazz) {
        super(clazz);
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, List<App> apps) {
        if (!presenter.isActive()) {
            return;
        }
        // The cache keeps every returned app, not just family ones, because onAppClick looks
        // identifiers up in it.
        presenter.apps.clear();
        presenter.apps.addAll(apps);
        List<ISolvilixFamilyView.FamilyData> list = new ArrayList<ISolvilixFamilyView.FamilyData>();
        ISolvilixFamilyView.FamilyData installed = null;
        // The running-package check comes first, so a family identifier equal to the running
        // package is placed last and not twice. Example: [news, other, running package, reader]
        // gives [news, reader, running package], and other is dropped. A later duplicate of the
        // running package replaces the earlier one.
        for (App app : apps) {
            if (StringUtils.equals(app.identifier, presenter.activity.getPackageName())) {
                installed = new ISolvilixFamilyView.FamilyData(app);
            } else if (presenter.isFamilyApp(app.identifier)) {
                list.add(new ISolvilixFamilyView.FamilyData(app));
            }
        }
        // the running app is always listed last
        if (installed != null){
            list.add(installed);
        }
        presenter.view.addFamilies(list);
        // The loading indicator is hidden only after the data is set.
        presenter.view.hideLoading();
    }

    @Override
    public void onApiError(ApiException error, JsonElement json) {
        if (!presenter.isActive()) {
            return;
        }
        presenter.view.hideLoading();
    }
}
