/*
 * Receives a group as JSON in its intent and requests that group's badges by id, with a loading
 * indicator shown. The package-private methods let the badge callback and retry listener hide the
 * indicator or show failure. A retry calls loadBadges again.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.adapter.GroupBadgeAdapter;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupBadge;
import com.solvilix.model.Model;
import com.solvilix.widget.IndicatorWrapper;

/**
 * The badges a group's members have earned, three to a row with how many members hold each.
 */
public class GroupBadgeActivity extends CommunityActivity {
  private static final String EXTRA_GROUP = "group";

  private IndicatorWrapper indicator;
  private Group group;
  /**
   * Package-private, so other classes in this package can reach the list's adapter.
   */
  GroupBadgeAdapter adapter;

  public static Intent createIntent(Context context, Group group) {
    Intent intent = new Intent(context, GroupBadgeActivity.class);
    intent.putExtra(EXTRA_GROUP, Model.toJson(group));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_badge);
    // The extra must come from createIntent, because the group's id is needed for the request.
    group = Model.fromJson(getIntent().getStringExtra(EXTRA_GROUP), Group.class);
    setTitle("小组徽章");
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new GroupBadgeRetryListener(this));
    adapter = new GroupBadgeAdapter(this);
    ((ListView) findViewById(R.id.list)).setAdapter(adapter);

    // Runs after the adapter is attached, so results have a list to go into.
    loadBadges();
  }

  final void loadBadges() {
    indicator.showLoading();
    // The group id selects whose badges come back, parsed as GroupBadge.
    getCommunityApi().getTeamBadges(this, group.id, new GroupBadgeListCallback(this, GroupBadge.class));
  }

  final void hideIndicator() {
    indicator.hideIndicator();
  }

  final void showFailureIndicator() {
    indicator.showFailure();
  }
}
