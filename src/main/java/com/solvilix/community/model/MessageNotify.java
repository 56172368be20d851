package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * Which kinds of unread messages a notification points to when it opens the message screen.
 */
public class MessageNotify extends Model {

    /** 有系统消息 */
    private boolean hasSysSms;

    /** 有用户私信 */
    private boolean hasUserSms;

    public void setHasSysSms(boolean hasSysSms) {
        this.hasSysSms = hasSysSms;
    }

    public void setHasUserSms(boolean hasUserSms) {
        this.hasUserSms = hasUserSms;
    }

    public boolean hasSysSms() {
        return hasSysSms;
    }

    public boolean hasUserSms() {
        return hasUserSms;
    }
}
