package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupUser;
import com.solvilix.community.sync.GroupNavigator;

/**
 * The signed-in user's own group: info, newest and starred tabs, a post button, and links to the
 * group and member rankings. If the user turns out to be no longer in it, a dialog sends them
 * back.
 */
public class MyGroupActivity extends BaseGroupActivity {
  private View header;
  private boolean member = true;
  private boolean hasBroadcast;

  public static Intent createIntent(Context context, long teamId) {
    Intent intent = new Intent(context, MyGroupActivity.class);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hasBroadcast = getIntent().getBooleanExtra(GroupNavigator.EXTRA_HAS_BROADCAST, false);

    header = View.inflate(this, R.layout.biz_layout_group_header, null);
    header.findViewById(R.id.group_rank_button).setOnClickListener(new OpenGroupRankListener(this));
    header.findViewById(R.id.member_rank_button).setOnClickListener(new OpenUserRankListener(this));
    header.findViewById(R.id.join_button).setVisibility(View.GONE);
    addGroupHeaderView(header);

    reload();
  }

  @Override
  public void onUserLoaded(GroupUser user) {
    member = user.team != null && user.team.id == getTeamId();
    if (!member) {
      showLeftDialog();
    }
  }

  /**
   * The user has no group at all.
   */
  @Override
  public void onDataLoaded() {
    member = false;
    showLeftDialog();
  }

  @Override
  public void onGroupLoaded(Group group) {
    setTitle(group.name);
    ImageLoader.loadImage(this, (ImageView) header.findViewById(R.id.group_emblem), group.emblemUrl);
    ((TextView) header.findViewById(R.id.group_name)).setText(group.name);
    ((TextView) header.findViewById(R.id.group_motto)).setText(group.motto);
    ((TextView) header.findViewById(R.id.member_num)).setText(String.format("%s/%s人", group.size, group.quota));
    // A group broadcast opens the notices once, on top of the group.
    if (hasBroadcast) {
      hasBroadcast = false;
      startActivity(GroupNotificationActivity.createIntent(this, group.id));
    }
  }

  @Override
  public boolean isOwner() {
    return member;
  }

  private void showLeftDialog() {
    if (!isFinishing()) {
      new AlertDialog.Builder(this)
          .setMessage("你已不在这个小组中")
          .setCancelable(false)
          .setPositiveButton(R.string.common_text_ok, new LeaveGroupDialogListener(this))
          .show();
    }
  }
}
