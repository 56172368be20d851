package com.solvilix.account;

import android.content.Context;

import com.solvilix.base.BaseApplication;
import com.solvilix.model.Model;
import com.solvilix.model.User;
import com.solvilix.util.SharedPrefs;

/**
 * The signed-in user, kept in the app's preferences. The session itself is the cookie that the
 * application's cookie store holds.
 */
public class AccountManager {

    private static final String USER_KEY = "account_user";

    /**
     * Null when nobody is signed in.
     */
    public static User getUser(Context context) {
        String json = SharedPrefs.getString(context, USER_KEY, "");
        return json.isEmpty() ? null : Model.fromJson(json, User.class);
    }

    /**
     * 0 when nobody is signed in.
     */
    public static long getUserId(Context context) {
        User user = getUser(context);
        return user == null ? 0 : user.userId;
    }

    public static boolean isLoggedIn(Context context) {
        return getUser(context) != null;
    }

    public static void setUser(Context context, User user) {
        SharedPrefs.saveString(context, USER_KEY, Model.toJson(user));
    }

    /**
     * Keeps the user's new avatar url.
     */
    public static void updateAvatar(Context context, String avatar) {
        User user = getUser(context);
        if (user != null) {
            user.avatar = avatar;
            setUser(context, user);
        }
    }

    /**
     * Forgets the user and the session cookie.
     */
    public static void logout(Context context) {
        SharedPrefs.saveString(context, USER_KEY, "");
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        if (app.getCookieStore() != null) {
            app.getCookieStore().clear();
        }
    }
}
