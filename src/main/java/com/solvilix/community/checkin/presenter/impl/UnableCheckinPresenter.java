/*
 * Shows the checkin tasks and resolves a typed query to the app that can complete them. A loaded
 * Checkin triggers an app-list request whose TaskAppCallback fills the package-visible apps list
 * and shows the tasks. onQueryChanged then matches queries against that list. The presenter field
 * is an UnableCheckinView that both this class and the callback drive, and the constructor
 * registers this class as the view's search listener.
 */
package com.solvilix.community.checkin.presenter.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.solvilix.base.AppModules;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.checkin.dialog.UnableCheckinView;
import com.solvilix.community.checkin.presenter.CheckinLoadListener;
import com.solvilix.community.checkin.view.IUnableCheckinView;
import com.solvilix.community.model.Checkin;
import com.solvilix.model.App;

/**
 * 在当前应用不能完成签到，提供切换进入相应应用
 */
public class UnableCheckinPresenter implements CheckinLoadListener, IUnableCheckinView.SearchListener {

  UnableCheckinView presenter;
  IUnableCheckinView view;
  /**
   * Filled only by TaskAppCallback, so queries made before the first app reply arrives search an
   * empty list.
   */
  List<App> apps = new ArrayList<App>();
  private CommunityActivity activity;

  public UnableCheckinPresenter(CommunityActivity activity, UnableCheckinView presenter, IUnableCheckinView view) {
    this.activity = activity;
    this.presenter = presenter;
    this.view = view;
    this.view.setListener(this);
  }

  @Override
  public void onCheckinLoaded(Checkin checkin) {
    // A missing checkin or task list skips loading entirely, so no app request is made.
    if (checkin == null || checkin.tasks == null) {
      return;
    }
    List<Checkin.Task> tasks = checkin.tasks;
    // 加载task
    loadTasks(tasks);
  }

  /**
   * Reorders tasks so in-plan ones (isInPlan 1) come first and out-of-plan ones (0) follow,
   * keeping input order within each group; flags [0,1,0] become [1,0,0]. Tasks with any other flag
   * value are dropped.
   */
  List<Checkin.Task> filterTasks(List<Checkin.Task> tasks) {
    List<Checkin.Task> filteredTasks = new ArrayList<Checkin.Task>();
    for (Checkin.Task task : tasks) {
      // 在计划内
      if (task.isInPlan == 1) {
        filteredTasks.add(task);
      }
    }
    // 不在计划内
    for (Checkin.Task task : tasks) {
      if (task.isInPlan == 0) {
        filteredTasks.add(task);
      }
    }
    return filteredTasks;
  }

  private void loadTasks(final List<Checkin.Task> tasks) {
    CommunityApi.getInstance().getApps(activity, new TaskAppCallback(this, App.class, tasks));
  }

  @Override
  public void onQueryChanged(String query) {
    // 这时用户选择当前应用
    if (StringUtils.equals(presenter.getToken(), query)) {
      presenter.onDone();
      return;
    }
    List<App> filteredApps = AppModules.filterAppsByModule(query, apps);
    // 只找到一个对应的应用
    if (filteredApps.size() == 1) {
      presenter.onMessage(filteredApps.get(0).identifier);
    } else {
      presenter.showDialog();
    }
  }
}
