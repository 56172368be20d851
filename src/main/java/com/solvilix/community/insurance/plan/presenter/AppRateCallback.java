/*
 * Handles the app-list reply started by fetchAppRate: it finds the app whose identifier matches
 * the requested one and passes that app's rate URL to the plan view.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.model.App;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 将指定应用的商店地址交给界面
 */
class AppRateCallback extends ModelCallback<App> {

  final InsurancePlanPresenterImpl presenter;
  final String identifier;

  AppRateCallback(InsurancePlanPresenterImpl presenter, Class clazz, String id) {
    super(clazz);
    this.presenter = presenter;
    this.identifier = id;
  }

  @Override
  public void onSuccess(int statusCode, List<App> data) {
    // Dismisses the dialog that fetchAppRate showed; both this path and the error path do this
    // first.
    presenter.hideLoading();
    if (data == null) {
      return;
    }
    for (App app : data) {
      // StringUtils.equals is null-safe; only the first match is used, and when nothing matches no
      // view call is made.
      if (StringUtils.equals(app.identifier, identifier)) {
        if (presenter.planView != null) {
          presenter.planView.checkScore(app.rateUrl);
        }
        break;
      }
    }
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    presenter.hideLoading();
    // Errors that NetworkErrorHelper.handleRequestError does not handle are shown as a toast of
    // the message.
    if (!NetworkErrorHelper.handleRequestError(error)) {
      NetworkErrorHelper.showToast(error.getMessage());
    }
  }
}
