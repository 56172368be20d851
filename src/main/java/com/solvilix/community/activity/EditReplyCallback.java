/*
 * Completes an edit of a reply. On success it closes the progress dialog, returns the trimmed new
 * text and the reply id to the caller with result code 1, then finishes the screen and shows a
 * success toast. Errors the activity does not handle show the server message for status 1 and a
 * generic failure text otherwise.
 */
package com.solvilix.community.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.community.R;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class EditReplyCallback extends JsonResponseHandler {
    final EditReplyActivity replyActivity;
    final String content;

    EditReplyCallback(EditReplyActivity activity, String content) {
        super();
        this.replyActivity = activity;
        this.content = content;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        replyActivity.dismissProgress();
        // 返回上一页，后退
        Intent intent = new Intent();
        // 重写内容
        intent.putExtra("result", content.trim());
        intent.putExtra("id", replyActivity.replyId);
        // Result code 1 equals the topic screen's REQUEST_EDIT_REPLY, which its onActivityResult
        // requires before it writes the "result" text into the matching post.
        replyActivity.setResult(1, intent);
        replyActivity.finish();
        replyActivity.showToastById(R.string.biz_text_edit_reply_success);
    }

    @Override
    public void onApiError(ApiException error, JsonElement jsonElement) {
        if (!replyActivity.handleError(error)) {
            replyActivity.dismissProgress();
            switch (error.getStatusCode()) {
                case 1:
                    replyActivity.showToast(error.getMessage());
                    break;
                default:
                    replyActivity.showToastById(R.string.biz_text_edit_reply_fail);
            }
        }
    }
}
