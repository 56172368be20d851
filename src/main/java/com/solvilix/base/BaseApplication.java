package com.solvilix.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.loopj.android.http.PersistentCookieStore;
import com.solvilix.util.AppConfig;
import com.solvilix.crash.CrashReporter;
import com.solvilix.util.AppInitializer;

public abstract class BaseApplication extends Application {

    private String userAgent;
    private PersistentCookieStore cookieStore;

    @Override
    public void onCreate() {
        // initApp runs before super.onCreate, and AppConfig flags are read only after it has run.
        initApp();
        if (AppConfig.crashReportEnabled) {
            CrashReporter.init(this, AppConfig.crashReportKey);
        }
        super.onCreate();
        AppInitializer.init();
        // getCookieStore returns null until this line has run.
        cookieStore = new PersistentCookieStore(this);
    }

    protected abstract void initApp();

    protected String buildUserAgent() {
        // Example result: "pkg/1.2 (Android,5.0,Model,Maker,channel)". "unknown" is kept when the
        // version cannot be read.
        String version = "unknown";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        StringBuilder userAgent = new StringBuilder();
        userAgent.append(getPackageName() + "/" + version);
        userAgent.append(" (Android," + Build.VERSION.RELEASE + "," + Build.MODEL + "," + Build.MANUFACTURER + "," + getUmengChannel());
        userAgent.append(")");

        return userAgent.toString();
    }

    private String getUmengChannel() {
        String channel = "unknown";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Missing metadata throws and leaves "unknown"; a missing key yields null.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return channel;
    }

    public abstract String getAppId();

    public String getUserAgent() {
        // Built on first use and cached afterwards.
        if (userAgent == null) {
            userAgent = buildUserAgent();
        }
        return userAgent;
    }

    public PersistentCookieStore getCookieStore() {
        return cookieStore;
    }
}
