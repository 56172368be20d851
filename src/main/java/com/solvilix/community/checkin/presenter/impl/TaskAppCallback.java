/*
 * Handles the app-list reply that UnableCheckinPresenter.loadTasks requests, then renders the
 * checkin tasks captured when that request was made. On success it appends the com.solvilix apps
 * to the presenter's shared apps list, which onQueryChanged later searches. It then builds one
 * display row per task, in-plan tasks first. On failure the host view gets the error, with a toast
 * of the message as fallback. Both paths do nothing once the activity is detached.
 */
package com.solvilix.community.checkin.presenter.impl;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.solvilix.community.checkin.view.IUnableCheckinView;
import com.solvilix.community.model.Checkin;
import com.solvilix.model.App;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class TaskAppCallback extends ModelCallback<App> {
  final UnableCheckinPresenter outer;
  /**
   * Raw list of the checkin tasks captured at request time; filterTasks reads it as Checkin.Task.
   */
  final List tasks;

  TaskAppCallback(UnableCheckinPresenter outer, Class clazz, List tasks) {
    super(clazz);
    this.outer = outer;
    this.tasks = tasks;
  }

  @Override
  public void onSuccess(int i, List<App> appList) {

    // A null list returns here without calling showTasks, so the view keeps whatever it showed
    // before.
    if (!this.outer.presenter.isActivityAttached() || appList == null) {
      return;
    }

    // 过滤app
    for (App app1 : appList) {
      // Only identifiers starting with com.solvilix are kept for later query matching.
      if (app1.identifier.startsWith("com.solvilix")) {
        // Appends without clearing apps first, so a later reply adds its matches on top of earlier
        // ones.
        this.outer.apps.add(app1);
      }
    }

    // 展示task
    List<IUnableCheckinView.Data> displayDataList = new ArrayList<IUnableCheckinView.Data>();
    List<Checkin.Task> filterTasks = this.outer.filterTasks(tasks);
    if (filterTasks != null) {
      // 投影数据
      for (Checkin.Task task : filterTasks) {
        String leftText = task.name;
        int numberTotal = task.meta.numToday;
        // Finished is derived from the two counters: numToday 5 and numLeft 2 give 3 finished out
        // of 5.
        int numberFinished = task.meta.numToday - task.meta.numLeft;
        boolean isInPlan = task.isInPlan == 1;
        displayDataList.add(new IUnableCheckinView.Data(leftText, numberTotal, numberFinished, isInPlan));
      }
    }
    this.outer.view.showTasks(displayDataList);
  }

  @Override
  public void onFailure(ApiException error, JsonElement rawData) {
    if (!this.outer.presenter.isActivityAttached()) {
      return;
    }

    if (!this.outer.presenter.handleError(error)) {
      this.outer.presenter.showToast(error.getMessage());
    }
  }
}
