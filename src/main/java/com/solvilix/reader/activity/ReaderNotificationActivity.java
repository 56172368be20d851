/*
 * Adds handlers for three notification type codes to the base notification screen, after the base
 * class has finished its own setup.
 */
package com.solvilix.reader.activity;

import android.os.Bundle;

import com.solvilix.community.notification.NotificationActivity;

public class ReaderNotificationActivity extends NotificationActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addHandler(17, new ReaderPlanNotifyType17Listener(this));
        addHandler(16, new ReaderPlanNotifyType16Listener(this));
        addHandler(24, new ReaderPurchaseNotifyListener(this));
    }
}
