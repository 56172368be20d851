/*
 * Defines each notification kind twice: as a string key matching a notification's event type, and
 * as an int used throughout the client. getTypeByKey maps a key to its int by comparing it against
 * every key in turn. NotifyFilter and the handler map in NotificationActivity work only with the
 * ints.
 */
package com.solvilix.community.notification;

public class NotifyType {

    //--- 以下给这些事件定义一个 string，值和notification的eventType一致

    //待领取徽章
    public static final String KEY_BADGER_DEFERRED_AWARD = "badger.deferredaward";
    // 论坛@
    public static final String KEY_FORUM_MENTIONS = "forum.mentions";
    // 小组通知
    public static final String KEY_TEAM_NOTIFICATION = "team.notification";
    // 小组新帖
    public static final String KEY_TEAM_NEW_THREAD = "team.notification.new_thread";
    // 补打卡
    public static final String KEY_CHECKIN_MAKEUP = "checkin.makeup";
    // 私信
    public static final String KEY_MESSAGE_RECEIVE = "message.receive_message";
    // 系统消息
    public static final String KEY_BROADCAST = "broadcast.broadcast";
    // 意见反馈回复
    public static final String KEY_FEEDBACK_REPLIED = "feedback.replied";
    // 轻松学新文
    public static final String KEY_WEEKLY_NEW_ARTICLE = "weekly.newarticle";
    // 新文评论回复
    public static final String KEY_WEEKLY_COMMENT_REPLY = "weekly.new_comment_reply";
    // 读写打卡日历
    public static final String KEY_CHECKIN_MONTH_CALENDAR = "checkin.month_calendar";
    // 扇贝应用
    public static final String KEY_SOLVILIX_APP = "solvilix.app";
    // 扇贝商城
    public static final String KEY_SOLVILIX_STORE = "solvilix.store";

    // 听力课程完成
    public static final String KEY_LISTEN_PLAN_FINISHED = "listen.plan_finished";
    // 听力课程未完成
    public static final String KEY_LISTEN_PLAN_FAILED = "listen.plan_failed";
    // 阅读课程完成
    public static final String KEY_READ_PLAN_FINISHED = "read.plan_finished";
    // 阅读课程过期
    public static final String KEY_READ_PLAN_EXPIRED = "read.readplan_expired";
    // 单词书完成
    public static final String KEY_WORDBOOK_FINISHED = "wordbook.finished";
    // 句子拓维成功
    public static final String KEY_SENTENCE_PLAN_FINISHED = "sentence.plan_finished";
    // 句子拓维失败
    public static final String KEY_SENTENCE_PLAN_FAILED = "sentence.plan_failed";
    // 柯林斯
    public static final String KEY_COLLINS_DUE = "collins.due";
    // 词根
    public static final String KEY_ROOTS_DUE = "roots.due";
    // 词缀
    public static final String KEY_AFFIXES_DUE = "affixes.due";
    // 语音闹钟
    public static final String KEY_CHECKIN_VOICE_REMIND = "checkin.voice_remind";


    //--- 以下给这些事件定义一个 int

    public static final int TYPE_NONE = -1;
    /**
     * The values leave gaps at 3, 6, 7 and 22 and are not declared in numeric order, so they serve
     * as SparseArray keys and for comparison, not as array indexes or a count of types. Every
     * value from 0 to 15 except 12 and 13 has a handler from registerHandlers and passes
     * NotifyFilter in every package.
     */
    public static final int TYPE_BADGER_DEFERRED_AWARD = 0;
    public static final int TYPE_FORUM_MENTIONS = 1;
    public static final int TYPE_TEAM_NOTIFICATION = 2;
    public static final int TYPE_CHECKIN_MAKEUP = 4;
    public static final int TYPE_MESSAGE_RECEIVE = 5;
    public static final int TYPE_BROADCAST = 8;
    public static final int TYPE_FEEDBACK_REPLIED = 9;
    public static final int TYPE_WEEKLY_NEW_ARTICLE = 10;
    public static final int TYPE_CHECKIN_MONTH_CALENDAR = 11;
    /**
     * The app and store types appear in no NotifyFilter list and have no handler, so such
     * notifications never reach the list.
     */
    public static final int TYPE_SOLVILIX_APP = 12;
    public static final int TYPE_SOLVILIX_STORE = 13;
    public static final int TYPE_WEEKLY_COMMENT_REPLY = 14;
    public static final int TYPE_TEAM_NEW_THREAD = 15;

    /**
     * Values 16 to 26 pass NotifyFilter only under certain package names and get no handler from
     * registerHandlers, so tapping one does nothing unless addHandler adds a handler.
     */
    public static final int TYPE_LISTEN_PLAN_FINISHED = 18;
    public static final int TYPE_LISTEN_PLAN_FAILED = 19;
    public static final int TYPE_READ_PLAN_FINISHED = 16;
    public static final int TYPE_READ_PLAN_EXPIRED = 17;
    public static final int TYPE_WORDBOOK_FINISHED = 23;
    public static final int TYPE_SENTENCE_PLAN_FINISHED = 20;
    public static final int TYPE_SENTENCE_PLAN_FAILED = 21;
    /**
     * The only package-specific type accepted by all five named packages in NotifyFilter.
     */
    public static final int TYPE_COLLINS_DUE = 24;
    public static final int TYPE_ROOTS_DUE = 25;
    public static final int TYPE_AFFIXES_DUE = 26;
    /**
     * Although it follows the package-specific values, this is a common type that passes in every
     * package and has its own handler.
     */
    public static final int TYPE_CHECKIN_VOICE_REMIND = 27;

    /**
     * Compares the key with equals against each constant and returns the first match, or TYPE_NONE
     * when nothing matches, including a key that differs only in case. The argument must not be
     * null, because calling equals on it throws NullPointerException. For example, "collins.due"
     * reaches the KEY_COLLINS_DUE check and returns 24, while "forum.mention" falls through and
     * returns -1.
     */
    public static int getTypeByKey(String notifyTypeKey) {
        // All keys are distinct, so the order of checks changes only how many comparisons run, not
        // the result.
        if (notifyTypeKey.equals(NotifyType.KEY_BADGER_DEFERRED_AWARD)) return NotifyType.TYPE_BADGER_DEFERRED_AWARD;
        if (notifyTypeKey.equals(NotifyType.KEY_FORUM_MENTIONS)) return NotifyType.TYPE_FORUM_MENTIONS;
        if (notifyTypeKey.equals(NotifyType.KEY_TEAM_NOTIFICATION)) return NotifyType.TYPE_TEAM_NOTIFICATION;
        if (notifyTypeKey.equals(NotifyType.KEY_CHECKIN_MAKEUP)) return NotifyType.TYPE_CHECKIN_MAKEUP;
        if (notifyTypeKey.equals(NotifyType.KEY_MESSAGE_RECEIVE)) return NotifyType.TYPE_MESSAGE_RECEIVE;
        if (notifyTypeKey.equals(NotifyType.KEY_BROADCAST)) return NotifyType.TYPE_BROADCAST;
        if (notifyTypeKey.equals(NotifyType.KEY_FEEDBACK_REPLIED)) return NotifyType.TYPE_FEEDBACK_REPLIED;
        if (notifyTypeKey.equals(NotifyType.KEY_WEEKLY_NEW_ARTICLE)) return NotifyType.TYPE_WEEKLY_NEW_ARTICLE;
        if (notifyTypeKey.equals(NotifyType.KEY_CHECKIN_MONTH_CALENDAR)) return NotifyType.TYPE_CHECKIN_MONTH_CALENDAR;
        if (notifyTypeKey.equals(NotifyType.KEY_SOLVILIX_APP)) return NotifyType.TYPE_SOLVILIX_APP;
        if (notifyTypeKey.equals(NotifyType.KEY_SOLVILIX_STORE)) return NotifyType.TYPE_SOLVILIX_STORE;
        if (notifyTypeKey.equals(NotifyType.KEY_WEEKLY_COMMENT_REPLY)) return NotifyType.TYPE_WEEKLY_COMMENT_REPLY;
        if (notifyTypeKey.equals(NotifyType.KEY_TEAM_NEW_THREAD)) return NotifyType.TYPE_TEAM_NEW_THREAD;
        if (notifyTypeKey.equals(NotifyType.KEY_WORDBOOK_FINISHED)) return NotifyType.TYPE_WORDBOOK_FINISHED;
        if (notifyTypeKey.equals(NotifyType.KEY_READ_PLAN_FINISHED)) return NotifyType.TYPE_READ_PLAN_FINISHED;
        if (notifyTypeKey.equals(NotifyType.KEY_READ_PLAN_EXPIRED)) return NotifyType.TYPE_READ_PLAN_EXPIRED;
        if (notifyTypeKey.equals(NotifyType.KEY_LISTEN_PLAN_FINISHED)) return NotifyType.TYPE_LISTEN_PLAN_FINISHED;
        if (notifyTypeKey.equals(NotifyType.KEY_LISTEN_PLAN_FAILED)) return NotifyType.TYPE_LISTEN_PLAN_FAILED;
        if (notifyTypeKey.equals(NotifyType.KEY_SENTENCE_PLAN_FINISHED)) return NotifyType.TYPE_SENTENCE_PLAN_FINISHED;
        if (notifyTypeKey.equals(NotifyType.KEY_SENTENCE_PLAN_FAILED)) return NotifyType.TYPE_SENTENCE_PLAN_FAILED;
        if (notifyTypeKey.equals(NotifyType.KEY_COLLINS_DUE)) return NotifyType.TYPE_COLLINS_DUE;
        if (notifyTypeKey.equals(NotifyType.KEY_ROOTS_DUE)) return NotifyType.TYPE_ROOTS_DUE;
        if (notifyTypeKey.equals(NotifyType.KEY_AFFIXES_DUE)) return NotifyType.TYPE_AFFIXES_DUE;
        if (notifyTypeKey.equals(NotifyType.KEY_CHECKIN_VOICE_REMIND)) return NotifyType.TYPE_CHECKIN_VOICE_REMIND;
        // TYPE_NONE has no handler, and NotifyFilter rejects it in every package.
        return NotifyType.TYPE_NONE;
    }

}
