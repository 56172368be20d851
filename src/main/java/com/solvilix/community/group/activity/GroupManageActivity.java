/*
 * Lets the group leader submit a new code for the group. A CipherFragment in the container
 * collects the code. onSubmit sends it with the team id from TeamIdStore. PrivyCodeUpdateCallback
 * then reports the result.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.fragment.CipherFragment;
import com.solvilix.community.media.TeamIdStore;
import com.solvilix.community.model.GroupValidate;

/**
 * The group leader sets a new six-digit code for the group.
 */
public class GroupManageActivity extends CommunityActivity implements CipherFragment.CipherSubmitListener {

  public static Intent createIntent(Context context) {
    return new Intent(context, GroupManageActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_list);
    setTitle("设置小组暗号");
    CipherFragment fragment;
    // On first creation the fragment is added. After a recreate, the fragment manager has already
    // restored it, so it is looked up instead of adding a second one.
    if (savedInstanceState == null) {
      fragment = CipherFragment.newInstance();
      getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    } else {
      fragment = (CipherFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
    // The activity is a new instance after recreation, so the listener is set in both branches to
    // point at this one.
    fragment.setSubmitListener(this);
  }

  @Override
  public void onSubmit(String code) {
    // PrivyCodeUpdateCallback.onSuccess dismisses this progress.
    showProgress();
    getCommunityApi().updatePrivyCode(this, code, TeamIdStore.loadTeamId(this),
        new PrivyCodeUpdateCallback(this, GroupValidate.class));
  }
}
