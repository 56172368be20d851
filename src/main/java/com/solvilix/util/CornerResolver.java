/*
 * Maps the running app's package name to a round logo drawable, checking four known package names
 * in turn.
 */
package com.solvilix.util;

import android.content.Context;

import com.thunderenglishstudio.thunderreader.R;

/**
 * Picks the app's round logo, which shares use as their thumbnail.
 */
public class CornerResolver {

    public static int getCornerResId(Context context) {
        String packageName = context.getPackageName();
        if ("com.solvilix.words".equals(packageName)) {
            return R.drawable.biz_icon_logo_words_round;
        } else if ("com.solvilix.listen".equals(packageName)) {
            return R.drawable.biz_icon_logo_listening_round;
        } else if ("com.solvilix.sentence".equals(packageName)) {
            return R.drawable.biz_icon_logo_sentence_round;
        } else if ("com.solvilix.news".equals(packageName)) {
            return R.drawable.biz_icon_logo_news_round;
        }
        // Every other package name gets the generic ic_read logo, including one that differs only
        // in letter case, since equals is case-sensitive.
        return R.drawable.ic_read;
    }
}
