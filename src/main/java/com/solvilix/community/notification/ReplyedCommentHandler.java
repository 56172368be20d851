/*
 * Handles a tap on a comment-reply row by starting FootprintReplyedCommentActivity through an
 * explicit intent built on the application context, passing none of the notification's data.
 */
package com.solvilix.community.notification;

import android.content.Context;
import android.content.Intent;

import com.solvilix.community.activity.FootprintReplyedCommentActivity;

// TYPE_WEEKLY_COMMENT_REPLY
class ReplyedCommentHandler implements NotifyHandler {

    final NotificationActivity activity;

    ReplyedCommentHandler(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(NotifyInfo notifyInfo) {
        Context context = activity.getApplicationContext();
        Intent intent = new Intent(context, FootprintReplyedCommentActivity.class);
        activity.startActivity(intent);
    }

}
