/*
 * Passes a tag through its intent, uses it as the title, and adds the tag's group list fragment.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.fragment.TagGroupFragment;

/**
 * All groups under one tag, titled with the tag.
 */
public class GroupListActivity extends CommunityActivity {
  private static final String EXTRA_TAG = "tag";

  public static Intent createIntent(Context context, String tag) {
    Intent intent = new Intent(context, GroupListActivity.class);
    intent.putExtra(EXTRA_TAG, tag);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_list);
    String tag = getIntent().getStringExtra(EXTRA_TAG);
    setTitle(tag);
    // Added only on first creation, since the fragment manager restores the fragment after
    // recreation and adding again would make a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, TagGroupFragment.newInstance(tag))
          .commit();
    }
  }
}
