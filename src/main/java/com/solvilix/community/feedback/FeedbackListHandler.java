/*
 * Receives the result of the feedback list request for FeedbackFragment. Success replaces the
 * fragment's feedbacks, shows them and hides loading. Failure shows the indicator's failure state,
 * plus a toast unless handleError consumes the error. Timeout hides loading, shows a toast and
 * finishes the activity.
 */
package com.solvilix.community.feedback;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Feedback;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class FeedbackListHandler extends ModelCallback<Feedback> {
  final FeedbackFragment fragment;

  FeedbackListHandler(FeedbackFragment fragment, Class klass) {
    super(klass);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(int statusCode, List<Feedback> objects) {
    // Results that arrive after the activity is detached are dropped. A null list also leaves the
    // loading indicator showing.
    if (fragment.isActivityAttached() && objects != null) {
      fragment.feedbacks.clear();
      fragment.feedbacks.addAll(objects);
      fragment.showFeedbacks();
      fragment.hideIndicator();
    }
  }

  @Override
  public void onFailure(ApiException error, JsonElement errorJson) {
    if (fragment.isActivityAttached()) {
      fragment.resetIndicator();
      if (!fragment.handleError(error)) {
        fragment.showToast(error.getMessage());
      }
    }
  }

  @Override
  public void onTimeout() {
    if (fragment.isActivityAttached()) {
      fragment.hideIndicator();
      if (!fragment.getActivity().isFinishing()) {
        fragment.showToast("登录超时，请重新登录");
        fragment.getActivity().finish();
      }
    }
  }
}
