package com.solvilix.util;

import android.content.Context;

/**
 * The WeChat app id registered for each of the family's apps, chosen like {@link AppConfig} by
 * the running app's package name.
 */
public class WxAppIds {

    private static final String WORDS_WX_APP_ID = "YOUR_WORDS_WX_APP_ID";
    private static final String NEWS_WX_APP_ID = "YOUR_NEWS_WX_APP_ID";
    private static final String SENTENCE_WX_APP_ID = "YOUR_SENTENCE_WX_APP_ID";
    private static final String LISTEN_WX_APP_ID = "YOUR_LISTEN_WX_APP_ID";
    private static final String READER_WX_APP_ID = "YOUR_READER_WX_APP_ID";

    /**
     * Any package other than the five listed gets null, so callers must handle null.
     */
    public static String getWxAppId(Context context) {
        String packageName = context.getPackageName();
        if ("com.solvilix.words".equals(packageName)) {
            return WORDS_WX_APP_ID;
        } else if ("com.solvilix.news".equals(packageName)) {
            return NEWS_WX_APP_ID;
        } else if ("com.solvilix.sentence".equals(packageName)) {
            return SENTENCE_WX_APP_ID;
        } else if ("com.solvilix.listen".equals(packageName)) {
            return LISTEN_WX_APP_ID;
        } else if ("com.solvilix.reader".equals(packageName)) {
            return READER_WX_APP_ID;
        }
        return null;
    }
}
