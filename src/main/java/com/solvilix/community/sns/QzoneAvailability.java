/*
 * Checks whether the QQ app is installed by asking PackageManager for its package, and shares by
 * sending an ACTION_SEND text intent addressed to that package only. The lazily created instance
 * holds no state of its own, and isAvailable is static, so it can be called without getInstance.
 */
package com.solvilix.community.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import org.apache.commons.lang.StringUtils;

/**
 * Sharing to QQ Zone goes through the QQ app: it is offered only where QQ is installed, and a
 * share hands the title, summary and link to QQ.
 */
public class QzoneAvailability {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static QzoneAvailability instance;

    public static synchronized QzoneAvailability getInstance() {
        if (instance == null) {
            instance = new QzoneAvailability();
        }
        return instance;
    }

    public static boolean isAvailable(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that
            // exception is read as "not installed".
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQzone(Activity activity, String title, String summary, String url) {
        if (!isAvailable(activity)) {
            Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // When title and summary are equal, the title appears only once. For example, title "A",
        // summary "B" and url "u" give "A\nB u"; a null url leaves just a trailing space.
        String text = StringUtils.equals(title, summary) ? title : title + "\n" + summary;
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + StringUtils.defaultString(url));
        // startActivity can throw if no QQ activity accepts the intent; that failure is reported
        // as a toast instead of crashing the screen.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares a check-in page like any other page.
     */
    public void share(Activity activity, String title, String summary, String url, long checkinId) {
        shareToQzone(activity, title, summary, url);
    }
}
