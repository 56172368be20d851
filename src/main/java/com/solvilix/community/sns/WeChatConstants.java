/*
 * Builds space-separated transaction ids for WeChat requests: a prefix naming the request kind,
 * then System.currentTimeMillis(), and for check-ins the check-in id as a third field.
 */
package com.solvilix.community.sns;

public class WeChatConstants {

    public static final String NORMAL_PREFIX = "weixinnormal";

    public static final String CHECKIN_PREFIX = "weixncheckin";

    public static final String LOGIN_PREFIX = "weixinlogin";

    public static final String ACCOUNT_PREFIX = "weixinaccount";

    public static String normalTransactionId() {
        return NORMAL_PREFIX + " " + String.valueOf(System.currentTimeMillis());
    }

    public static String checkinTransactionId(long checkinId) {
        // For id 42 the result is the check-in prefix, a space, the millisecond time, a space and
        // 42, so splitting on spaces yields three fields with the id last.
        return CHECKIN_PREFIX + " " + String.valueOf(System.currentTimeMillis()) + " " + checkinId;
    }

    public static String loginTransactionId() {
        return LOGIN_PREFIX + " " + String.valueOf(System.currentTimeMillis());
    }

    public static String accountTransactionId() {
        return ACCOUNT_PREFIX + " " + String.valueOf(System.currentTimeMillis());
    }
}
