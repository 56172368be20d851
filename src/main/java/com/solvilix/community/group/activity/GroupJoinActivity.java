/*
 * Shows a group decoded from its intent: the emblem, texts and member count. A click listener
 * leads to joinGroup, which shows progress and sends the join request with the group's id and
 * code.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;
import com.solvilix.model.Model;

/**
 * Confirms joining a group. The group arrives with its code already set (empty for a public
 * group) and is joined by GroupJoinCallback.
 */
public class GroupJoinActivity extends CommunityActivity {
  private static final String EXTRA_GROUP = "group";

  Group group;

  public static Intent createIntent(Context context, Group group) {
    Intent intent = new Intent(context, GroupJoinActivity.class);
    intent.putExtra(EXTRA_GROUP, Model.toJson(group));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_join);
    setTitle("加入小组");
    // Must come from createIntent, because joinGroup needs this group's id and code.
    group = Model.fromJson(getIntent().getStringExtra(EXTRA_GROUP), Group.class);
    ImageLoader.loadImage(this, (ImageView) findViewById(R.id.group_emblem), group.emblemUrl);
    ((TextView) findViewById(R.id.group_name)).setText(group.name);
    ((TextView) findViewById(R.id.group_motto)).setText(group.motto);
    ((TextView) findViewById(R.id.group_description)).setText(group.description);
    ((TextView) findViewById(R.id.member_num)).setText(String.format("%s/%s人", group.size, group.quota));
    findViewById(R.id.join_button).setOnClickListener(new GroupJoinClickListener(this));
  }

  final void joinGroup() {
    // Shown before the request, which runs asynchronously.
    showProgress();
    // The code is sent exactly as the group carries it.
    getCommunityApi().joinTeam(this, group.id, group.privyCode, new GroupJoinCallback(this));
  }
}
