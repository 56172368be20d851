/*
 * Shows a group's membership notices in a list behind an IndicatorWrapper. onCreate wires the
 * indicator, the list and its adapter, then calls reload, which switches the indicator to loading
 * and requests the membership log through NoticeListCallback. finishRefresh and showLoadError are
 * package-private, so callbacks in this package can end the loading state either way.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.adapter.GroupNoticeAdapter;
import com.solvilix.community.model.GroupNotice;
import com.solvilix.widget.IndicatorWrapper;

/**
 * The notices of one group (members joining and leaving), loaded by NoticeListCallback.
 */
public class GroupNotificationActivity extends CommunityActivity {
  private static final String EXTRA_TEAM_ID = "team_id";

  private IndicatorWrapper indicator;
  long teamId;
  ListView noticeList;
  View emptyView;
  GroupNoticeAdapter noticeAdapter;

  public static Intent createIntent(Context context, long teamId) {
    Intent intent = new Intent(context, GroupNotificationActivity.class);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_notification);
    setTitle("小组通知");
    // Falls back to -1 when no team id extra was given.
    teamId = getIntent().getLongExtra(EXTRA_TEAM_ID, -1);
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new RetryOnFailureListener(this));
    noticeList = (ListView) findViewById(R.id.list);
    emptyView = findViewById(R.id.empty);
    noticeAdapter = new GroupNoticeAdapter(this);
    noticeList.setAdapter(noticeAdapter);

    // reload must run after the indicator is assigned, since it calls showLoading on it.
    reload();
  }

  final void reload() {
    indicator.showLoading();
    // The reply is handled by NoticeListCallback, with GroupNotice as its model class.
    getCommunityApi().getTeamMembershipLog(this, new NoticeListCallback(this, GroupNotice.class));
  }

  final void finishRefresh() {
    indicator.hideIndicator();
  }

  final void showLoadError() {
    indicator.showFailure();
  }
}
