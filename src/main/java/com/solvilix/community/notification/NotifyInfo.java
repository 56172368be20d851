package com.solvilix.community.notification;

import com.solvilix.model.Notification;

/**
 * A notification with its type key turned into a NotifyType code.
 */
public class NotifyInfo {

    private final Notification notification;
    private final int type;

    public NotifyInfo(Notification notification) {
        this.notification = notification;
        // A missing key counts as an unknown type, which NotifyFilter rejects.
        this.type = notification.eventType == null
                ? NotifyType.TYPE_NONE : NotifyType.getTypeByKey(notification.eventType);
    }

    public long getId() {
        return notification.id;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return notification.eventName;
    }

    public String getContent() {
        return notification.content;
    }
}
