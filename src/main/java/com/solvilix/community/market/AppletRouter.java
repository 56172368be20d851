/*
 * Maps an applet code to the screen to open. It reads the stored status for that code, then starts
 * the introduction activity when the status is 0 or the purchase activity otherwise.
 */
package com.solvilix.community.market;

import android.content.Context;
import android.content.Intent;

import com.solvilix.community.media.AppletStatus;

import org.apache.commons.lang.StringUtils;

public class AppletRouter {

    public static void startAppletPage(Context context, String code) {
        // The status is read before the code is checked, even for codes that match no branch.
        int status = AppletStatus.getAppletStatus(context, code);
        // StringUtils.equals accepts null, so a null or unknown code falls through every branch
        // and starts nothing.
        if (StringUtils.equals(code, "roots")) {
            if (status == 0) {
                context.startActivity(new Intent(context, IntroductionRootsActivity.class));
            } else {
                context.startActivity(new Intent(context, PurchaseRootsActivity.class));
            }
        } else if (StringUtils.equals(code, "affixes")) {
            if (status == 0) {
                context.startActivity(new Intent(context, IntroductionAffixesActivity.class));
            } else {
                context.startActivity(new Intent(context, PurchaseAffixesActivity.class));
            }
        } else if (StringUtils.equals(code, "collins")) {
            if (status == 0) {
                context.startActivity(new Intent(context, IntroductionCollinsActivity.class));
            } else {
                context.startActivity(new Intent(context, PurchaseCollinsActivity.class));
            }
        }
    }

}
