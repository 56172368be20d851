/*
 * Returns a per-app ID string and icon URL chosen by the running app's package name, alongside
 * public boolean and key constants. Both lookups read the package name from the given Context and
 * test the same five package names in the same order. When a package is added, both methods must
 * gain a matching branch. Any unlisted package gets null from both.
 */
package com.solvilix.util;

import android.content.Context;

public class AppConfig {
    /**
     * These static final fields hold literal values, so they are compile-time constants that Java
     * inlines into the classes that read them. Changing one means recompiling those callers.
     */
    public static final boolean umengEnabled = true;
    public static final boolean analyticsEnabled = true;
    public static final boolean updateEnabled = true;
    public static final boolean crashReportEnabled = true;
    public static final String crashReportKey = "YOUR_CRASH_REPORT_KEY";

    private static final String WORDS_APP_ID = "YOUR_WORDS_APP_ID";
    private static final String NEWS_APP_ID = "YOUR_NEWS_APP_ID";
    private static final String SENTENCE_APP_ID = "YOUR_SENTENCE_APP_ID";
    private static final String LISTEN_APP_ID = "YOUR_LISTEN_APP_ID";
    private static final String READER_APP_ID = "YOUR_READER_APP_ID";

    private static final String WORDS_ICON_URL = "http://static.example/media/media_store/0fa8670aebb42ca7104449201fbbbb4e.png";
    private static final String NEWS_ICON_URL = "http://static.example/media/media_store/5ce4ef52cac0724d6aa8aed62cde94e7.png";
    private static final String SENTENCE_ICON_URL = "http://static.example/media/media_store/6f6d28a8fcc7fbacc6fa91b873d7924e.png";
    private static final String LISTEN_ICON_URL = "http://static.example/media/media_store/04cfb9179123854a45febbc50bfeba4c.png";
    private static final String READER_ICON_URL = "http://static.example/media/media_store/30a5d35f89c765d93e3d430a50f7d5e3.png";

    /**
     * Calling equals on the literal means a null package name simply matches nothing and returns
     * null instead of throwing. Callers must handle null for unknown packages.
     */
    public static String getAppId(Context context) {
        String packageName = context.getPackageName();
        if ("com.solvilix.words".equals(packageName)) {
            return WORDS_APP_ID;
        } else if ("com.solvilix.news".equals(packageName)) {
            return NEWS_APP_ID;
        } else if ("com.solvilix.sentence".equals(packageName)) {
            return SENTENCE_APP_ID;
        } else if ("com.solvilix.listen".equals(packageName)) {
            return LISTEN_APP_ID;
        } else if ("com.solvilix.reader".equals(packageName)) {
            return READER_APP_ID;
        }
        return null;
    }

    /**
     * Mirrors getAppId branch for branch. For example, the package com.solvilix.news yields
     * NEWS_ICON_URL here and NEWS_APP_ID there.
     */
    public static String getAppIconUrl(Context context) {
        String packageName = context.getPackageName();
        if ("com.solvilix.words".equals(packageName)) {
            return WORDS_ICON_URL;
        } else if ("com.solvilix.news".equals(packageName)) {
            return NEWS_ICON_URL;
        } else if ("com.solvilix.sentence".equals(packageName)) {
            return SENTENCE_ICON_URL;
        } else if ("com.solvilix.listen".equals(packageName)) {
            return LISTEN_ICON_URL;
        } else if ("com.solvilix.reader".equals(packageName)) {
            return READER_ICON_URL;
        }
        return null;
    }
}
