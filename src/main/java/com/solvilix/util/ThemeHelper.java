package com.solvilix.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.thunderenglishstudio.thunderreader.R;

/**
 * Day and night mode helpers.
 *
 * The mode is the boolean "is_reader_day_mode" in SharedPrefs (default true, day); ThemeUtils
 * writes it. Night mode has two mechanisms:
 * - themes are twins named "X.Day" and "X.Night" (e.g. SolvilixBase.Apptheme.Day/.Night), and
 *   resolveThemeId picks the twin of the current mode;
 * - a colour or drawable may have a night twin of the same type named name + "_night" (e.g.
 *   base_green_night); the getDayNight methods use it in night mode, else the day resource.
 * Theme attributes (R.attr) resolve against the context's theme, i.e. its Day or Night theme.
 *
 * Not final: reader.util.ThemeUtils extends it.
 */
public class ThemeHelper {

    private static final String DAY_MODE_KEY = "is_reader_day_mode";

    private static final String NIGHT_SUFFIX = "_night";

    protected ThemeHelper() {
    }

    /**
     * True unless night mode is stored. Read on every call, so a switch applies at once, and for
     * any context (unlike ThemeUtils.isDayMode2).
     */
    public static boolean isDayMode(Context context) {
        return SharedPrefs.getBoolean2(context, DAY_MODE_KEY, true);
    }

    /**
     * The theme for the current mode, or 0 to keep the current theme.
     * The activity's theme (else the application's) is swapped for its ".Day" or ".Night" twin.
     * A theme already of the right mode, or with no twin, gives 0. With no theme declared at all
     * the base theme of the mode is returned.
     */
    public static int resolveThemeId(Context context) {
        boolean dayMode = isDayMode(context);
        int themeId = getDeclaredThemeId(context);
        if (themeId == 0) {
            return dayMode ? R.style.SolvilixBase_Apptheme_Day : R.style.SolvilixBase_Apptheme_Night;
        }
        Resources res = context.getResources();
        String name = res.getResourceEntryName(themeId);
        String twin = dayMode ? name.replace(".Night", ".Day") : name.replace(".Day", ".Night");
        if (twin.equals(name)) {
            return 0;
        }
        // getIdentifier gives 0 when the twin is missing, which keeps the current theme.
        return res.getIdentifier(twin, "style", res.getResourcePackageName(themeId));
    }

    /**
     * Colour of a theme attribute, e.g. R.attr.baseStatusBarBg. A plain colour id (not an attr)
     * gives its day/night colour. An attribute the theme does not set gives transparent.
     */
    public static int getThemeColor(Context context, int attrId) {
        TypedValue value = resolveAttribute(context, attrId);
        if (value == null) {
            return isAttr(context, attrId) ? Color.TRANSPARENT : getDayNightColor(context, attrId);
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId)
                : Color.TRANSPARENT;
    }

    /**
     * Drawable of a theme attribute, e.g. R.attr.appWindowBackground; a colour value gives a
     * ColorDrawable. A plain drawable id gives its day/night drawable. An attribute the theme
     * does not set, or sets to @null, gives null.
     */
    public static Drawable getThemeDrawable(Context context, int attrId) {
        TypedValue value = resolveAttribute(context, attrId);
        if (value == null) {
            return isAttr(context, attrId) ? null : getDayNightDrawable(context, attrId);
        }
        if (value.resourceId != 0) {
            return ContextCompat.getDrawable(context, value.resourceId);
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return new ColorDrawable(value.data);
        }
        return null;
    }

    /**
     * Resource id a theme attribute points to, e.g. an image for setImageResource. A plain
     * resource id gives its day/night twin id. An attribute the theme does not set gives 0.
     */
    public static int getThemeResourceId(Context context, int attrId) {
        TypedValue value = resolveAttribute(context, attrId);
        if (value == null) {
            return isAttr(context, attrId) ? 0 : getDayNightResourceId(context, attrId);
        }
        return value.resourceId;
    }

    /**
     * The colour resource, or its "_night" twin in night mode.
     */
    public static int getDayNightColor(Context context, int colorId) {
        return ContextCompat.getColor(context, getDayNightResourceId(context, colorId));
    }

    /**
     * The drawable resource, or its "_night" twin in night mode.
     */
    public static Drawable getDayNightDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, getDayNightResourceId(context, drawableId));
    }

    /**
     * Same as getDayNightColor. ThemeUtils hides it with its own version.
     */
    public static int getColor(Context context, int colorId) {
        return getDayNightColor(context, colorId);
    }

    /**
     * Same as getDayNightDrawable. ThemeUtils hides it with its own version.
     */
    public static Drawable getDrawable(Context context, int drawableId) {
        return getDayNightDrawable(context, drawableId);
    }

    /**
     * In night mode the id of the resource named like id plus "_night", of the same type and
     * package, if it exists; otherwise id itself.
     */
    private static int getDayNightResourceId(Context context, int id) {
        if (isDayMode(context)) {
            return id;
        }
        Resources res = context.getResources();
        int nightId = res.getIdentifier(res.getResourceEntryName(id) + NIGHT_SUFFIX,
                res.getResourceTypeName(id), res.getResourcePackageName(id));
        return nightId != 0 ? nightId : id;
    }

    /**
     * The value of attrId in the context's theme, or null if the theme does not set it (or sets
     * it to @null). Always null for an id that is not an attr.
     */
    private static TypedValue resolveAttribute(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, value, true)
                && value.type != TypedValue.TYPE_NULL) {
            return value;
        }
        return null;
    }

    private static boolean isAttr(Context context, int id) {
        return "attr".equals(context.getResources().getResourceTypeName(id));
    }

    /**
     * The theme declared for the activity in the manifest, else the application's theme; 0 if
     * neither is declared.
     */
    private static int getDeclaredThemeId(Context context) {
        int themeId = 0;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                themeId = activity.getPackageManager()
                        .getActivityInfo(activity.getComponentName(), 0).theme;
            } catch (PackageManager.NameNotFoundException e) {
                // Not in the manifest: fall back to the application theme.
            }
        }
        if (themeId == 0) {
            themeId = context.getApplicationInfo().theme;
        }
        return themeId;
    }
}
