/*
 * Drives the family app screen. The constructor registers the presenter as the view's click
 * listener, reload requests the app list, and AppListCallback fills the package-visible apps cache
 * and the view. The callback shares isFamilyApp and isActive, and clicks are resolved against the
 * cached apps, so a click before the first response finds nothing.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.profile.presenter.FamilyPresenter;
import com.solvilix.community.profile.view.ISolvilixFamilyView;
import com.solvilix.model.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FamilyPresenterImpl implements FamilyPresenter, ISolvilixFamilyView.FamilyAppListener {

    List<App> apps = new ArrayList<>();
    CommunityActivity activity;
    ISolvilixFamilyView view;

    public FamilyPresenterImpl(CommunityActivity activity, ISolvilixFamilyView view) {
        this.activity = activity;
        this.view = view;
        this.view.setListener(this);
    }

    @Override
    public void reload() {
        loadApps();
    }

    private void loadApps() {
        CommunityApi.getInstance().getApps(activity, new AppListCallback(this, App.class));
    }

    /**
     * Matches five fixed package identifiers, and StringUtils.equals gives false for a null
     * identifier.
     */
    final boolean isFamilyApp(String identifier) {
        return StringUtils.equals(identifier, "com.solvilix.reader")
                || StringUtils.equals(identifier, "com.solvilix.listen")
                || StringUtils.equals(identifier, "com.solvilix.news")
                || StringUtils.equals(identifier, "com.solvilix.sentence")
                || StringUtils.equals(identifier, "com.solvilix.words");
    }

    final boolean isActive() {
        return this.activity != null && !this.activity.isFinishing();
    }

    @Override
    public void onAppClick(String identifier) {
        // Clicking the running app's own entry shows a fixed toast and launches nothing. Any other
        // click launches the first cached app with that identifier.
        for (App app : apps) {
            if (StringUtils.equals(identifier, activity.getPackageName())) {
                activity.showToast("你已经安装我啦！");
                return;
            } else if (StringUtils.equals(app.identifier, identifier)) {
                activity.launchApp(app);
                break;
            }
        }
    }
}
