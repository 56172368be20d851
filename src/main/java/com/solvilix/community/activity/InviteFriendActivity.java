package com.solvilix.community.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.model.InviteCode;

/**
 * Shows my referral link; a long press copies it.
 */
public class InviteFriendActivity extends CommunityActivity {

    TextView linkView;
    String referralUrl;
    /**
     * Set once the link has been copied.
     */
    boolean linkCopied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_invite_friend);
        getSupportActionBar().setTitle("邀请好友");
        linkView = (TextView) findViewById(R.id.link);
        linkView.setOnLongClickListener(new InviteLinkLongClickListener(this));
        ((CommunityApi) account).getReferralCode(this, new InviteCodeCallback(this, InviteCode.class));
    }
}
