/*
 * Shows a list of badges decoded from a JSON intent extra and opens a tapped badge in an overlay.
 * newIntent serializes the list with Model.toJson, and onCreate reads it back with
 * Model.fromJsonToList and hands it to BadgeListAdapter. The activity is the adapter's click
 * listener, so each tap reaches onBadgeClick and the overlay built in onCreate.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.UserBadge;
import com.solvilix.model.Model;

import java.util.List;

/**
 * 徽章墙_更多徽章: the viewer's hidden badges, handed over by AttainedBadgeWallActivity.
 */
public class MoreBadgeWallActivity extends CommunityActivity implements BadgeListAdapter.BadgeClickListener {

    /**
     * Key shared by newIntent and onCreate; both must use the same string.
     */
    private static final String EXTRA_BADGES = "badges";

    private BadgeOverlay badgeDialog;

    /**
     * The badges travel as JSON, statuses included.
     */
    public static Intent newIntent(Context context, List<UserBadge> badges) {
        Intent intent = new Intent(context, MoreBadgeWallActivity.class);
        intent.putExtra(EXTRA_BADGES, Model.toJson(badges));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_more_badge_wall);
        ListView listView = (ListView) findViewById(R.id.listview);
        BadgeListAdapter badgeAdapter = new BadgeListAdapter(this);
        badgeAdapter.setOnBadgeClickListener(this);
        listView.setAdapter(badgeAdapter);
        badgeDialog = new BadgeOverlay(this);

        // Without the extra the adapter is left with no badges set.
        String json = getIntent().getStringExtra(EXTRA_BADGES);
        if (json != null) {
            List<UserBadge> badges = Model.fromJsonToList(json, UserBadge.class);
            badgeAdapter.setBadges(badges, false);
        }
    }

    @Override
    public void onBadgeClick(UserBadge userBadge) {
        badgeDialog.showBadge(userBadge);
    }

    /**
     * Back first closes the overlay, as on the other badge walls.
     */
    @Override
    public void onBackPressed() {
        // hide() reports whether an overlay was open and closed; only when it returns false does
        // back finish the activity.
        if (!badgeDialog.hide()) {
            finish();
        }
    }
}
