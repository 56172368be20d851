/*
 * Stores the current user's team id as a long in SharedPrefs, under "teamId" followed by the user
 * id. Loading with a null context or with nothing saved returns TEAM_ID_UNSET, which keeps it
 * apart from TEAM_ID_NONE (0).
 */
package com.solvilix.community.media;

import android.content.Context;

import com.solvilix.account.AccountManager;
import com.solvilix.util.SharedPrefs;

public class TeamIdStore {

  public static final long TEAM_ID_NONE = 0;
  public static final long TEAM_ID_UNSET = -1;

  private static final String TEAM_ID_KEY = "teamId";

  public static void saveTeamId(Context context, long teamId) {
    if (context != null) {
      SharedPrefs.saveLong(context, TEAM_ID_KEY + AccountManager.getUserId(context), teamId);
    }
  }

  public static long loadTeamId(Context context) {
    if (context == null) return TEAM_ID_UNSET;
    return SharedPrefs.getLong(context, TEAM_ID_KEY + AccountManager.getUserId(context), TEAM_ID_UNSET);
  }
}
