package com.solvilix.community.media;

import android.content.Context;

import com.solvilix.account.AccountManager;
import com.solvilix.community.model.Applet;
import com.solvilix.util.SharedPrefs;

import java.util.List;

/**
 * The signed-in user's add-ons ("collins", "roots", "affixes") as last seen, kept on the device:
 * 0 not owned, 1 on trial, 2 bought, 3 disabled (the same values as Applet.state).
 */
public class AppletStatus {

    private static final String[] CODES = {"collins", "roots", "affixes"};

    private static String key(Context context, String code) {
        return "applet_status_" + code + AccountManager.getUserId(context);
    }

    public static int getAppletStatus(Context context, String code) {
        return (int) SharedPrefs.getLong(context, key(context, code), 0);
    }

    private static void setAppletStatus(Context context, String code, int status) {
        SharedPrefs.saveLong(context, key(context, code), status);
    }

    /**
     * Takes the states that the server lists; an add-on it does not list is not owned.
     */
    public static void syncApplets(Context context, List<Applet> applets) {
        if (applets == null) {
            return;
        }
        for (String code : CODES) {
            int status = 0;
            for (Applet applet : applets) {
                if (code.equals(applet.codeName)) {
                    status = applet.state;
                }
            }
            setAppletStatus(context, code, status);
        }
    }

    /**
     * A change is valid when it leads to another state than the stored one.
     */
    public static boolean isValidStateChange(int status, int state) {
        return status != state;
    }

    public static int getCollinsStatus(Context context) {
        return getAppletStatus(context, "collins");
    }

    public static boolean isCollinsActive(Context context) {
        int status = getCollinsStatus(context);
        return status == 1 || status == 2;
    }

    public static void setCollinsStatus(Context context, int period) {
        setAppletStatus(context, "collins", period);
    }

    public static void setRootsStatus(Context context, int period) {
        setAppletStatus(context, "roots", period);
    }

    public static void setAffixesStatus(Context context, int period) {
        setAppletStatus(context, "affixes", period);
    }

    public static void disableCollins(Context context) {
        setAppletStatus(context, "collins", 3);
    }

    public static void disableRoots(Context context) {
        setAppletStatus(context, "roots", 3);
    }

    public static void disableAffixes(Context context) {
        setAppletStatus(context, "affixes", 3);
    }
}
