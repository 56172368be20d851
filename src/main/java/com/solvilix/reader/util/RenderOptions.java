/*
 * Stores two on/off render switches as 1 or 0 in ReaderPrefs; both read as on until they are
 * turned off.
 */
package com.solvilix.reader.util;

import android.content.Context;

public class RenderOptions {

    private static final int VALUE_ON = 1;
    private static final int VALUE_OFF = 0;

    /**
     * Any stored value other than 1 reads as false. The default of 1 means a missing key or a null
     * context reads as true.
     */
    public static boolean isUnlearnedRendered(Context context) {
        return ReaderPrefs.getInt3(context, "renderUnlearned", 1) == VALUE_ON;
    }

    public static boolean isLearnedRendered(Context context) {
        return ReaderPrefs.getInt3(context, "renderLearned", 1) == VALUE_ON;
    }

    public static boolean setUnlearnedRendered(Context context, boolean yes) {
        return ReaderPrefs.putInt(context, "renderUnlearned", yes ? VALUE_ON : VALUE_OFF);
    }

    public static boolean setLearnedRendered(Context context, boolean yes) {
        return ReaderPrefs.putInt(context, "renderLearned", yes ? VALUE_ON : VALUE_OFF);
    }
}
