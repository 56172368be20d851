/*
 * Reports the forum list request back to ForumActivity. Success builds the tabs from the returned
 * forums and hides loading. Failure shows the indicator's failure state so the user can retry.
 */
package com.solvilix.community.forum.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Forum;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ForumListHandler extends ModelCallback<Forum> {
  final ForumActivity activity;

  ForumListHandler(ForumActivity activity, Class klass) {
    super(klass);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, List<Forum> objects) {
    this.activity.showForumTabs(objects);
    this.activity.hideLoading();
  }

  @Override
  public void onFailure(ApiException error, JsonElement responseJson) {
    this.activity.showLoadFailed();
  }
}
