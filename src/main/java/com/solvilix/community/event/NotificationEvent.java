package com.solvilix.community.event;

import com.solvilix.community.notification.NotifyInfo;

import java.util.List;

/**
 * Carries the user's pending notifications, so the home screen can mark its notification icon.
 */
public class NotificationEvent {

    private final List<NotifyInfo> notificationList;

    public NotificationEvent(List<NotifyInfo> notificationList) {
        this.notificationList = notificationList;
    }

    public List<NotifyInfo> getNotificationList() {
        return notificationList;
    }
}
