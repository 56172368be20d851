package com.solvilix.community.sync;

import android.content.Context;

import java.io.File;

/**
 * Finds the check-in page bundle that has been unpacked into the app's files: files/checkin/.
 */
public class CheckinPageResolver {

    private static final String PAGE_PATH = "checkin/index.html";

    private CheckinPageResolver() {
    }

    /**
     * The absolute path of the bundle's index.html, or null when no bundle is there; the caller
     * then falls back to the page among the app's assets.
     */
    public static String getCheckinPagePath(Context context) {
        File page = new File(context.getFilesDir(), PAGE_PATH);
        return page.isFile() ? page.getAbsolutePath() : null;
    }
}
