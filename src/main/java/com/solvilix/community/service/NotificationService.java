package com.solvilix.community.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solvilix.community.CommunityApi2;
import com.solvilix.model.Notification;

/**
 * Pulls the user's pending notifications once per start and posts them as a NotificationEvent,
 * so the home screen can mark its notification icon. It stops itself when the answer is in.
 */
public class NotificationService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, NotificationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommunityApi2.getInstance().getNotifications(this,
                new NotificationListCallback(this, startId, Notification.class));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
