/*
 * Receives the notification list that NotificationService asks for, wraps each Notification in a
 * NotifyInfo, and posts all the rows together as one NotificationEvent through EventBusHelper;
 * onFinish then stops the service for the start that made the request.
 */
package com.solvilix.community.service;

import com.solvilix.community.event.NotificationEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.notification.NotifyInfo;
import com.solvilix.model.Notification;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the notification list into NotifyInfo rows and posts them. A failed pull posts nothing;
 * the service stops either way.
 */
class NotificationListCallback extends ModelCallback<Notification> {

    final NotificationService service;
    final int startId;

    NotificationListCallback(NotificationService service, int startId, Class<Notification> clazz) {
        super(clazz);
        this.service = service;
        this.startId = startId;
    }

    @Override
    public void onSuccess(int statusCode, List<Notification> notifications) {
        List<NotifyInfo> infos = new ArrayList<NotifyInfo>();
        for (Notification notification : notifications) {
            infos.add(new NotifyInfo(notification));
        }
        // An empty list still posts an event, with no rows in it.
        EventBusHelper.post(new NotificationEvent(infos));
    }

    @Override
    public void onFinish() {
        // stopSelf with a start id stops the service only if no later start has come in since, so
        // a newer start that is still waiting on its own pull is not cut short.
        service.stopSelf(startId);
    }
}
