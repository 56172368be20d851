/*
 * Fills the task range view with today's progress for each study task the plan's policy includes,
 * once InsurancePlanPresenterImpl.loadCheckin has fetched the check-in data. It reads the
 * presenter's plan and planTaskView fields directly.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.model.Checkin;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import org.apache.commons.lang.StringUtils;

// 完成进度
class CheckinProgressCallback extends ModelCallback<Checkin> {

  final InsurancePlanPresenterImpl presenter;

  CheckinProgressCallback(InsurancePlanPresenterImpl presenter, Class clazz) {
    super(clazz);
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(int statusCode, Checkin data) {
    // Drops the result when the data, its tasks, the plan, its policy or the task view is missing;
    // the task view is null after the presenter's execute.
    if (data == null || data.tasks == null) {
      return;
    } else if (presenter.plan == null || presenter.plan.policy == null) {
      return;
    } else if (presenter.planTaskView == null) {
      return;
    }

    Checkin.Task.Meta meta;
    // 更新各项任务进度
    for (Checkin.Task task : data.tasks) {
      meta = task.meta;
      if (meta == null) {
        continue;
      }
      // Each task name selects one range and is used only if the matching policy value is
      // positive; done is numToday - numLeft, so 20 today with 5 left shows 15 of 20. Tasks
      // without meta or with other names are skipped.
      if (StringUtils.equals(task.name, "bdc")) {
        if (presenter.plan.policy.word > 0) {
          // 单词进度
          presenter.planTaskView.setRange(meta.numToday - meta.numLeft, meta.numToday);
        }
      }
      if (StringUtils.equals(task.name, "listen")) {
        if (presenter.plan.policy.listen > 0) {
          // 听力进度
          presenter.planTaskView.setPageRange(meta.numToday - meta.numLeft, meta.numToday);
        }
      }
      if (StringUtils.equals(task.name, "read")) {
        if (presenter.plan.policy.read > 0) {
          // 阅读进度
          presenter.planTaskView.setValueRange(meta.numToday - meta.numLeft, meta.numToday);
        }
      }
    }
    // Re-enables the view that showStatePage disabled, even when no task matched.
    presenter.planTaskView.setEnabled(true);
  }

  @Override
  public void onApiError(ApiException error, JsonElement raw) {
    // Errors not handled by NetworkErrorHelper.handleRequestError are shown as a toast.
    if (!NetworkErrorHelper.handleRequestError(error)) {
      NetworkErrorHelper.showToast(error.getMessage());
    }
  }
}
