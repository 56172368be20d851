/*
 * Styles a reader activity's window from the current theme: after the base creation it applies the
 * theme id, then sets the status bar colour and window background, each read from theme attributes
 * through ThemeUtils.
 */
package com.solvilix.reader.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

public class ThemedReaderActivity extends ReaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTheme();
        applyStatusBarColor();
        applyWindowBackground();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void applyTheme() {
        int resId = ThemeUtils.getThemeId(this);
        // A resource id of 0 means no theme was found, so the activity keeps the theme it already
        // has.
        if (resId != 0) {
            setTheme(resId);
        }
    }

    @Override
    protected void applyWindowBackground() {
        // The background drawable is read from the appWindowBackground theme attribute and set on
        // the window.
        Drawable backgroundDrawable = ThemeUtils.getThemeDrawable(this, R.attr.appWindowBackground);
        getWindow().setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * The NewApi lint warning is suppressed because setStatusBarColor exists only from Lollipop
     * (API 21) on, and the call below sits behind an SDK check.
     */
    @SuppressLint("NewApi")
    @Override
    protected void applyStatusBarColor() {
        // The colour is read on every version but applied only on Lollipop or later, so older
        // devices keep their default status bar.
        int color = ThemeUtils.getThemeColor(this, R.attr.baseStatusBarBg);

        // 状态栏颜色只在 Lollipop 及以上版本设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }
}
