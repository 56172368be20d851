/*
 * Opens the profile screen of a message's participant when its avatar is tapped, starting it from
 * the adapter's context with the participant's avatar, nickname, username and id.
 */
package com.solvilix.community.message;

import android.view.View;

import com.solvilix.community.model.Message;
import com.solvilix.community.profile.activity.UserProfileActivity;

class AvatarClickListener implements View.OnClickListener {

  final MessageAdapter adapter;
  final Message message;

  AvatarClickListener(MessageAdapter adapter, Message message) {
    this.adapter = adapter;
    this.message = message;
  }

  @Override
  public void onClick(View v) {
    // Fields are read at click time from the Message bound to this row.
    adapter.context.startActivity(
        UserProfileActivity.createIntent(adapter.context,
            message.participant.avatar,
            message.participant.nickname,
            message.participant.username,
            message.participant.id)
    );
  }
}
