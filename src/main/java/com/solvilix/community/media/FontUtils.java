/*
 * Names the font files bundled in the app's assets and builds a Typeface from one of them, found
 * under the fonts/ folder.
 */
package com.solvilix.community.media;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    public static final String SEGOE_UI_FONT = "segoeui.ttf";
    public static final String NOTO_SANS_FONT = "NotoSans-Regular.ttf";
    public static final String NOTO_SANS_BOLD_FONT = "NotoSans-Bold.ttf";
    public static final String NOTO_SANS_ITALIC_FONT = "NotoSans-Italic.ttf";
    public static final String ROBOTO_FONT = "Roboto-Regular.ttf";
    public static final String IMPACT_FONT = "impact_0.ttf";
    public static final String NOTO_SERIF_FONT = "NotoSerif-Regular.ttf";
    public static final String CAI978_FONT = "012-CAI978.ttf";

    private static final String FONT_DIRECTORY = "fonts/";

    /**
     * Reads the asset at fonts/ plus the file name, so ROBOTO_FONT resolves to
     * fonts/Roboto-Regular.ttf. Each call creates a new Typeface from the asset, and nothing is
     * kept between calls.
     */
    public static Typeface loadTypeface(Context context, String filename) {
        return Typeface.createFromAsset(context.getAssets(), FONT_DIRECTORY + filename);
    }
}
