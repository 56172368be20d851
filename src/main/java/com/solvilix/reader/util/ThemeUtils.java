/*
 * Picks day or night variants of colours, drawables and activity themes. Night variants are found
 * by name and looked up in the same resource type and package. Colours and drawables use the
 * resource entry name with "_night" appended, and themes swap ".Day" for ".Night". A missing night
 * colour or drawable falls back to the day resource.
 */
package com.solvilix.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.solvilix.reader.activity.ThemedReaderActivity;
import com.solvilix.util.SharedPrefs;
import com.solvilix.util.ThemeHelper;

import org.apache.commons.lang.StringUtils;

public class ThemeUtils extends ThemeHelper {

    private static final String DAY_MODE_KEY = "is_reader_day_mode";

    /**
     * Contexts other than ThemedReaderActivity always report day mode, whatever is stored.
     */
    public static boolean isDayMode2(Context context) {
        if (context instanceof ThemedReaderActivity)
            return SharedPrefs.getBoolean2(context, DAY_MODE_KEY, true);
        else return true;
    }

    public static void setDayMode2(Context context, boolean yes) {
        SharedPrefs.saveBoolean(context, DAY_MODE_KEY, yes);
    }

    public static int getColor(Context context, int id) {
        Resources res = context.getResources();
        int color;
        // This reads the stored flag for any context, unlike isDayMode2, so colours follow night
        // mode outside the reader activity too.
        if (SharedPrefs.getBoolean2(context, DAY_MODE_KEY, true)) {
            color = res.getColor(id);
        } else {
            // Example: an entry named base_content_primary_color is looked up as
            // base_content_primary_color_night of type color.
            String nameCn = res.getResourceEntryName(id) + "_night";
            try {
                color = res.getColor(res.getIdentifier(nameCn, res.getResourceTypeName(id), context.getPackageName()));
            } catch (Exception e) {
                Log.e("solvilix theme", "can't find this nameCn " + nameCn + " source");
                color = res.getColor(id);
            }
        }
        return color;
    }

    public static Drawable getDrawable(Context context, int id) {
        Resources res = context.getResources();
        Drawable drawable;
        if (SharedPrefs.getBoolean2(context, DAY_MODE_KEY, true)) {
            drawable = res.getDrawable(id);
        } else {
            String nameCn = res.getResourceEntryName(id) + "_night";
            try {
                drawable = res.getDrawable(res.getIdentifier(nameCn, res.getResourceTypeName(id), context.getPackageName()));
            } catch (Exception e) {
                Log.e("solvilix theme", "can't find this nameCn " + nameCn + " source");
                drawable = res.getDrawable(id);
            }
        }
        return drawable;
    }

    public static int getThemeId(Activity activity) {
        int themeId = 0;
        if (activity != null) {
            try {
                // The activity's own theme wins; 0 means none is set in the manifest, so the
                // application theme is used.
                ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
                themeId = activityInfo.theme;
                if (themeId == 0) {
                    themeId = activity.getApplicationInfo().theme;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Resources res = activity.getResources();
            String themeName = res.getResourceEntryName(themeId);
            String finalName;
            // Example: in night mode "Reader.Day" becomes "Reader.Night". Names without the marker
            // are unchanged and skip the lookup.
            if (isDayMode2(activity)) {
                finalName = themeName.replace(".Night", ".Day");
            } else {
                finalName = themeName.replace(".Day", ".Night");
            }
            if (!StringUtils.equals(themeName, finalName)) {
                try {
                    // getIdentifier returns 0 when the swapped name does not exist, and that 0
                    // becomes the returned theme id.
                    themeId = res.getIdentifier(finalName, res.getResourceTypeName(themeId), activity.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A null activity returns 0.
        return themeId;
    }
}
