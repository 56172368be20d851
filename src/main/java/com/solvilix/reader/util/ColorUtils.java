package com.solvilix.reader.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads colour resources on every API level.
 */
public class ColorUtils {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
