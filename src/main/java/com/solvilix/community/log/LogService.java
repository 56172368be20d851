package com.solvilix.community.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solvilix.base.BaseApplication;
import com.solvilix.community.CommunityApi2;
import com.solvilix.util.AppConfig;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The app's background reporting. init runs once, from the application: it keeps the application
 * context and reports the installed apps. {@link #log} sends one record to the log host.
 */
public class LogService {

    private static final String TAG = "LogService";

    private static Context context;

    public static void init(Context context) {
        LogService.context = context.getApplicationContext();
        submitAppList(null);
    }

    /** Sends a record to the log host through CommunityApi2.sendLog; results are only logged. */
    public static void log(JsonObject record) {
        log(record, null);
    }

    /**
     * Sends a record to the log host: app_key is the app id, field_data the record as JSON and
     * signature the MD5 (lower-case hex) of app_key + field_data. Does nothing before init.
     */
    public static void log(JsonObject record, AsyncHttpResponseHandler handler) {
        if (context == null) {
            return;
        }
        String appKey = appKey();
        String fieldData = record.toString();
        CommunityApi2.getInstance().sendLog(context, appKey, fieldData, sign(appKey, fieldData),
                handler != null ? handler : new QuietHandler());
    }

    /** Sends the package names of the installed apps through CommunityApi2.submitAppList. */
    public static void submitAppList(AsyncHttpResponseHandler handler) {
        if (context == null) {
            return;
        }
        List<String> packages = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                packages.add(info.packageName);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot list the installed apps", e);
            return;
        }
        CommunityApi2.getInstance().submitAppList(context, packages,
                handler != null ? handler : new QuietHandler());
    }

    /** The app id; "" when the package has none. */
    static String appKey() {
        String id = context instanceof BaseApplication
                ? ((BaseApplication) context).getAppId() : AppConfig.getAppId(context);
        return id != null ? id : "";
    }

    /** MD5, as lower-case hex, of appKey + fieldData in UTF-8. */
    public static String sign(String appKey, String fieldData) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appKey + fieldData).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Background reports have no one to show results to: failures are only logged. */
    private static class QuietHandler extends TextHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.w(TAG, "report failed: " + statusCode, throwable);
        }
    }
}
