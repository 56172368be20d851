package com.solvilix.util;

import android.content.Context;

/**
 * The Weibo app key registered for each of the family's apps, chosen like {@link AppConfig} by
 * the running app's package name.
 */
public class WeiboAppKeys {

    private static final String WORDS_WEIBO_APP_KEY = "YOUR_WORDS_WEIBO_APP_KEY";
    private static final String NEWS_WEIBO_APP_KEY = "YOUR_NEWS_WEIBO_APP_KEY";
    private static final String SENTENCE_WEIBO_APP_KEY = "YOUR_SENTENCE_WEIBO_APP_KEY";
    private static final String LISTEN_WEIBO_APP_KEY = "YOUR_LISTEN_WEIBO_APP_KEY";
    private static final String READER_WEIBO_APP_KEY = "YOUR_READER_WEIBO_APP_KEY";

    /**
     * Any package other than the five listed gets null, so callers must handle null.
     */
    public static String getAppKey(Context context) {
        String packageName = context.getPackageName();
        if ("com.solvilix.words".equals(packageName)) {
            return WORDS_WEIBO_APP_KEY;
        } else if ("com.solvilix.news".equals(packageName)) {
            return NEWS_WEIBO_APP_KEY;
        } else if ("com.solvilix.sentence".equals(packageName)) {
            return SENTENCE_WEIBO_APP_KEY;
        } else if ("com.solvilix.listen".equals(packageName)) {
            return LISTEN_WEIBO_APP_KEY;
        } else if ("com.solvilix.reader".equals(packageName)) {
            return READER_WEIBO_APP_KEY;
        }
        return null;
    }
}
