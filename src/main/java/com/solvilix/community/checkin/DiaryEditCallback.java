/*
 * Finishes diary editing after the save request succeeds. The edited content goes back in the
 * result Intent under "content", and the activity closes.
 */
package com.solvilix.community.checkin;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class DiaryEditCallback extends JsonResponseHandler {

  final CheckinDiaryActivity activity;

  final String content;

  DiaryEditCallback(CheckinDiaryActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  @Override
  public void onData(int statusCode, JsonElement data) {
    this.activity.dismissProgress();
    Intent intent = new Intent();
    intent.putExtra("content", this.content);
    // Result code 100 equals REQUEST_DIARY_EDIT in CheckinWebFragment, which checks both the
    // request code and the result code against it before reading the note.
    this.activity.setResult(100, intent);
    this.activity.finish();
  }

  @Override
  public void onApiError(ApiException error, JsonElement detailJson) {
    if (this.activity.handleError(error)) return;
    this.activity.showToast(error.getMessage());
  }

}
