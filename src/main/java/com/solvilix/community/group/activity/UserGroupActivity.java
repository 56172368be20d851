package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupUser;

/**
 * Another user's group, seen from outside: info, newest and starred tabs and a join button. A
 * private group asks for its code first (CreateGroupClickListener).
 */
public class UserGroupActivity extends BaseGroupActivity {
  private View header;
  private View joinButton;
  private boolean member = false;
  /**
   * The shown group, set once it has loaded; the join button does nothing before.
   */
  Group group;

  public static Intent createIntent(Context context, long teamId) {
    Intent intent = new Intent(context, UserGroupActivity.class);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    header = View.inflate(this, R.layout.biz_layout_group_header, null);
    header.findViewById(R.id.group_rank_button).setVisibility(View.GONE);
    header.findViewById(R.id.member_rank_button).setVisibility(View.GONE);
    joinButton = header.findViewById(R.id.join_button);
    joinButton.setVisibility(View.GONE);
    addGroupHeaderView(header);

    reload();
  }

  /**
   * Opens the join screen for the shown group with the given code ("" for a public group).
   */
  final void createGroup(String code) {
    group.privyCode = code;
    startActivity(GroupJoinActivity.createIntent(this, group));
  }

  @Override
  public void onUserLoaded(GroupUser user) {
    member = user.team != null && user.team.id == getTeamId();
  }

  @Override
  public void onDataLoaded() {
    member = false;
  }

  @Override
  public void onGroupLoaded(Group group) {
    this.group = group;
    setTitle(group.name);
    ImageLoader.loadImage(this, (ImageView) header.findViewById(R.id.group_emblem), group.emblemUrl);
    ((TextView) header.findViewById(R.id.group_name)).setText(group.name);
    ((TextView) header.findViewById(R.id.group_motto)).setText(group.motto);
    ((TextView) header.findViewById(R.id.member_num)).setText(String.format("%s/%s人", group.size, group.quota));
    // Members need no join button.
    if (!member) {
      joinButton.setVisibility(View.VISIBLE);
      joinButton.setOnClickListener(new CreateGroupClickListener(this));
    }
  }

  @Override
  public boolean isOwner() {
    return member;
  }
}
