package com.solvilix.community.notification;

import android.content.Context;

import org.apache.commons.lang.StringUtils;

/**
 * Decides, per client package, which notification types the list shows.
 */
public class NotifyFilter {

    /**
     * 判断消息在当前客户端中是否可用
     *
     * @param context 上下文
     * @param type    消息类型
     * @return 当前客户端中是否可用
     */
    public static boolean isTypeAvailable(Context context, int type) {
        // 通用的消息，任何客户端都展示
        if (type == NotifyType.TYPE_BADGER_DEFERRED_AWARD//"待领取徽章"
                || type == NotifyType.TYPE_FORUM_MENTIONS//"论坛@"
                || type == NotifyType.TYPE_TEAM_NOTIFICATION//"小组通知"
                || type == NotifyType.TYPE_CHECKIN_MAKEUP//"补打卡"
                || type == NotifyType.TYPE_MESSAGE_RECEIVE//"私信"
                || type == NotifyType.TYPE_WEEKLY_NEW_ARTICLE//"轻松学新文"
                || type == NotifyType.TYPE_CHECKIN_MONTH_CALENDAR//"读写打卡日历"
                || type == NotifyType.TYPE_WEEKLY_COMMENT_REPLY//"新文评论回复"
                || type == NotifyType.TYPE_TEAM_NEW_THREAD//"小组新帖"
                || type == NotifyType.TYPE_BROADCAST //"系统消息"
                || type == NotifyType.TYPE_CHECKIN_VOICE_REMIND //"语音闹钟"
                || type == NotifyType.TYPE_FEEDBACK_REPLIED) {//"意见反馈回复"
            // Common types return before the package is read, so every client shows them.
            return true;

        }

        // Each known package below returns false for any type outside its own list. Any other
        // package gets only the common types. TYPE_NONE, TYPE_SOLVILIX_APP and TYPE_SOLVILIX_STORE
        // return false in every client.
        final String packageName = context.getPackageName();

        // 拓维客户端
        if (StringUtils.equals(packageName, "com.solvilix.sentence")) {
            // The Collins type is allowed in all five known packages. Roots and affixes are
            // allowed only in the words client.
            if (type == NotifyType.TYPE_SENTENCE_PLAN_FINISHED//"句子拓维成功"
                    || type == NotifyType.TYPE_SENTENCE_PLAN_FAILED//"句子拓维失败"
                    || type == NotifyType.TYPE_COLLINS_DUE) {// "柯林斯"
                return true;
            }

            return false;
        }

        // com.solvilix.news 客户端
        if (StringUtils.equals(packageName, "com.solvilix.news")) {
            if (type == NotifyType.TYPE_READ_PLAN_FINISHED//"阅读课程完成"
                    || type == NotifyType.TYPE_READ_PLAN_EXPIRED//"阅读课程过期"
                    || type == NotifyType.TYPE_COLLINS_DUE) { // "柯林斯"
                return true;
            }

            return false;
        }

        // 阅读客户端
        if (StringUtils.equals(packageName, "com.solvilix.reader")) {
            if (type == NotifyType.TYPE_READ_PLAN_FINISHED//"阅读课程完成"
                    || type == NotifyType.TYPE_READ_PLAN_EXPIRED//"阅读课程过期"
                    || type == NotifyType.TYPE_COLLINS_DUE) { // "柯林斯"
                return true;
            }

            return false;
        }

        // 听力客户端
        if (StringUtils.equals(packageName, "com.solvilix.listen")) {
            if (type == NotifyType.TYPE_LISTEN_PLAN_FINISHED//"听力课程完成"
                    || type == NotifyType.TYPE_LISTEN_PLAN_FAILED//"听力课程未完成"
                    || type == NotifyType.TYPE_COLLINS_DUE) { // "柯林斯"
                return true;
            }

            return false;
        }

        // 背单词客户端
        if (StringUtils.equals(packageName, "com.solvilix.words")) {
            if (type == NotifyType.TYPE_WORDBOOK_FINISHED//"单词书完成"
                    || type == NotifyType.TYPE_COLLINS_DUE//"柯林斯"
                    || type == NotifyType.TYPE_AFFIXES_DUE//"词缀"
                    || type == NotifyType.TYPE_ROOTS_DUE) {// "词根"
                return true;
            }

            return false;
        }

        // 其他情况下返回 false
        return false;
    }

}
