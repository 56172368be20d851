/*
 * Decodes the group from its intent and fills in the name and motto. The private code shows only
 * when one exists. The invitation picture is then loaded under a progress dialog, with a listener
 * passed to the image load.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;
import com.solvilix.model.Model;

import org.apache.commons.lang.StringUtils;

/**
 * Invitation card of my group: its picture, name and motto, and for a private group the code a
 * friend needs to join.
 */
public class GroupInviteActivity extends CommunityActivity {
  private static final String EXTRA_GROUP = "group";

  public static Intent createIntent(Context context, Group group) {
    Intent intent = new Intent(context, GroupInviteActivity.class);
    intent.putExtra(EXTRA_GROUP, Model.toJson(group));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_invite);
    setTitle("邀请好友");
    Group group = Model.fromJson(getIntent().getStringExtra(EXTRA_GROUP), Group.class);
    ((TextView) findViewById(R.id.group_name)).setText(group.name);
    ((TextView) findViewById(R.id.group_motto)).setText(group.motto);
    TextView codeText = (TextView) findViewById(R.id.privy_code);
    // A blank or missing code leaves the code view with the visibility the layout gives it.
    if (StringUtils.isNotBlank(group.privyCode)) {
      codeText.setText(String.format("小组暗号：%s", group.privyCode));
      codeText.setVisibility(View.VISIBLE);
    }
    ImageView image = (ImageView) findViewById(R.id.invite_image);
    // The progress dialog stays until the picture is in.
    showProgress();
    // Uses the promotion picture when one is set, and otherwise falls back to the group emblem.
    String url = StringUtils.isNotBlank(group.promotionPicUrl) ? group.promotionPicUrl : group.emblemUrl;
    ImageLoader.loadImageWithCallback(this, image, url, new GroupInviteRetryListener(this));
  }
}
