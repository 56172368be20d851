/*
 * Resolves per-user file paths under the app's external files directory, creating folders on
 * demand. Review items live at user/u_<id>/review/<itemId>. The "inversive" folder holds a second
 * set of item files, checked by hasItemFile and getItemPathInDir.
 */
package com.solvilix.reader.util;

import com.solvilix.community.AppContext;
import com.solvilix.community.media.FileUtils;

import java.io.File;

public class ReviewStorage {

    private static final String FOLDER_NAME = "inversive";
    private static final String USER_DIR_PREFIX = "/user/u_";

    /**
     * mkdirs runs on every call, so callers get a folder that exists whenever creation succeeded.
     */
    private static String getInversiveDir(long userId) {
        File inversiveDir = AppContext.getContext().getExternalFilesDir(FOLDER_NAME);
        if (!inversiveDir.exists()) {
            inversiveDir.mkdirs();
        }
        return inversiveDir.getAbsolutePath();
    }

    public static String getReviewDir(long userId) {
        File userdir = new File(getUserDir(userId) + "/review");
        if (!userdir.exists()) {
            userdir.mkdirs();
        }
        return userdir.getAbsolutePath();
    }

    private static String getUserDir(long userId) {
        File userdir = AppContext.getContext().getExternalFilesDir(USER_DIR_PREFIX + Long.toString(userId));
        if (!userdir.exists()) {
            userdir.mkdirs();
        }
        return userdir.getAbsolutePath();
    }

    public static String getItemPathInDir(long userId, long itemId) {
        return new File(getInversiveDir(userId), itemId + "").getAbsolutePath();
    }

    public static boolean hasItemFile(long userId, long itemId) {
        return new File(getInversiveDir(userId), itemId + "").exists();
    }

    public static boolean isItemCached(long userId, long itemId) {
        return FileUtils.isFile(getItemPath(userId, itemId));
    }

    public static void deleteItem(long userId, long itemId) {
        FileUtils.deleteFile(getItemPath(userId, itemId));
    }

    /**
     * Example: user 7 and item 42 give <external files>/user/u_7/review/42. isItemCached and
     * deleteItem both go through this path.
     */
    public static String getItemPath(long userId, long itemId) {
        return getReviewDir(userId) + "/" + itemId;
    }
}
