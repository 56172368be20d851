/*
 * Reads and writes one user's settings, stored as a JSON string in SharedPrefs under the user id
 * followed by "user_setting". Each getter reads and parses that JSON again on every call and
 * returns a fixed default when the context is null or nothing is stored. The voice getter maps the
 * stored label string onto a VoiceAccent.
 */
package com.solvilix.community.media;

import android.content.Context;

import com.solvilix.account.AccountManager;
import com.solvilix.community.accent.VoiceAccent;
import com.solvilix.community.model.UserSetting;
import com.solvilix.model.Model;
import com.solvilix.util.SharedPrefs;

import org.apache.commons.lang.StringUtils;

public class PronunciationUtils {

  /**
   * These labels are the values stored in UserSetting.autoPlayMode and compared in
   * getAutoPlayMode.
   */
  public static final String UK_LABEL = "英音";
  public static final String US_LABEL = "美音";
  public static final String MUTE_LABEL = "关闭发音";

  private static final String USER_SETTING_KEY = "user_setting";

  /**
   * A null context skips the save without error. The key is scoped to the current user id.
   */
  public static void saveUserSetting(Context context, UserSetting userSetting) {
    if (context != null) {
      SharedPrefs.saveString(context, AccountManager.getUserId(context) + USER_SETTING_KEY, Model.toJson(userSetting));
    }
  }

  /**
   * Returns null only for a null context. When nothing is stored, a new default UserSetting comes
   * back, never null.
   */
  public static UserSetting loadUserSetting(Context context) {
    if (context == null) return null;

    String info = SharedPrefs.getString(context, AccountManager.getUserId(context) + USER_SETTING_KEY, "");
    if (StringUtils.isBlank(info)) {
      return new UserSetting();
    } else {
      return Model.fromJson(info, UserSetting.class);
    }
  }

  public static int getTargetRetention(Context context) {
    if (context != null) {
      String info = SharedPrefs.getString(context, AccountManager.getUserId(context) + USER_SETTING_KEY, "");
      if (StringUtils.isNotBlank(info)) {
        UserSetting setting = Model.fromJson(info, UserSetting.class);
        return setting.targetRetention;
      }
    }
    // -1 means no setting could be read.
    return -1;
  }

  public static VoiceAccent getAutoPlayMode(Context context) {
    String autoPlayMode = US_LABEL;
    if (context != null) {
      String info = SharedPrefs.getString(context, AccountManager.getUserId(context) + USER_SETTING_KEY, "");
      if (StringUtils.isNotBlank(info)) {
        UserSetting setting = Model.fromJson(info, UserSetting.class);
        autoPlayMode = setting.autoPlayMode;
      }
    }
    // A stored value matching none of the three labels falls through to US, the same as no stored
    // setting.
    if (autoPlayMode.equals(US_LABEL)) {
      return VoiceAccent.US;
    } else if (autoPlayMode.equals(UK_LABEL)) {
      return VoiceAccent.UK;
    } else if (autoPlayMode.equals(MUTE_LABEL)) {
      return VoiceAccent.MUTE;
    }
    return VoiceAccent.US;
  }

  public static boolean isShowNote(Context context) {
    if (context != null) {
      String info = SharedPrefs.getString(context, AccountManager.getUserId(context) + USER_SETTING_KEY, "");
      if (StringUtils.isNotBlank(info)) {
        UserSetting setting = Model.fromJson(info, UserSetting.class);
        return setting.showNote;
      }
    }
    // Notes stay hidden unless a stored setting says otherwise.
    return false;
  }
}
