package com.solvilix.community.sync;

import android.content.Context;
import android.content.Intent;

import com.solvilix.community.group.activity.BaseGroupActivity;
import com.solvilix.community.group.activity.GroupMainActivity;
import com.solvilix.community.group.activity.MyGroupActivity;
import com.solvilix.community.group.activity.UserGroupActivity;
import com.solvilix.community.media.TeamIdStore;
import com.solvilix.community.model.GroupNotify;

/**
 * Finds the right group screen. The signed-in user's own group (its id kept by TeamIdStore)
 * opens in MyGroupActivity, any other group in UserGroupActivity, and without a group the user
 * lands on the group area's main screen, GroupMainActivity.
 */
public class GroupNavigator {

    public static final String EXTRA_HAS_BROADCAST = "has_broadcast";
    public static final String EXTRA_HAS_NEW_TOPIC = "has_new_topic";

    /**
     * Opens the group area: the user's own group if one is known, else the group main screen.
     */
    public static void showCommunityDialog(Context context) {
        if (hasGroup(context)) {
            openGroupDetail(context);
        } else {
            backToGroupList(context);
        }
    }

    /**
     * Opens one group; an id of 0 or less opens the group area instead.
     */
    public static void openGroup(Context context, long teamId) {
        if (teamId <= 0) {
            showCommunityDialog(context);
        } else if (teamId == TeamIdStore.loadTeamId(context)) {
            context.startActivity(groupIntent(context, MyGroupActivity.class, teamId));
        } else {
            context.startActivity(groupIntent(context, UserGroupActivity.class, teamId));
        }
    }

    /**
     * The profile screens' team link: opens that team's group.
     */
    public static void openUserProfile(Context context, long teamId) {
        openGroup(context, teamId);
    }

    /**
     * Opens the user's own group for a group notification, passing what it is about.
     */
    public static void navigate(Context context, GroupNotify notify) {
        if (hasGroup(context)) {
            Intent intent = groupIntent(context, MyGroupActivity.class, TeamIdStore.loadTeamId(context));
            intent.putExtra(EXTRA_HAS_BROADCAST, notify.isHasBroadcast());
            intent.putExtra(EXTRA_HAS_NEW_TOPIC, notify.isHasNewTopic());
            context.startActivity(intent);
        } else {
            backToGroupList(context);
        }
    }

    /**
     * Opens the user's own group.
     */
    public static void openGroupDetail(Context context) {
        context.startActivity(groupIntent(context, MyGroupActivity.class, TeamIdStore.loadTeamId(context)));
    }

    /**
     * After joining a group, shows it as the user's own.
     */
    public static void refreshUserGroup(Context context) {
        openGroupDetail(context);
    }

    /**
     * Back to the group main screen, e.g. after leaving a group.
     */
    public static void backToGroupList(Context context) {
        Intent intent = new Intent(context, GroupMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void saveUserGroupId(Context context, long teamId) {
        TeamIdStore.saveTeamId(context, teamId);
    }

    /**
     * Forgets the user's group.
     */
    public static void clearGroup(Context context) {
        TeamIdStore.saveTeamId(context, TeamIdStore.TEAM_ID_NONE);
    }

    private static boolean hasGroup(Context context) {
        return TeamIdStore.loadTeamId(context) > 0;
    }

    private static Intent groupIntent(Context context, Class<?> screen, long teamId) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(BaseGroupActivity.EXTRA_TEAM_ID, teamId);
        return intent;
    }
}
