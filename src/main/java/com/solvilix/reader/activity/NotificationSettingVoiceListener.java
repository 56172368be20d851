/*
 * Opens the voice reminder settings screen on click, building its start intent from the
 * notification settings activity and launching it from that activity.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.checkin.reminder.VoiceReminderActivity;

class NotificationSettingVoiceListener implements View.OnClickListener {

    final NotificationSettingActivity activity;

    NotificationSettingVoiceListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开语音提醒设置
        Intent intent = VoiceReminderActivity.getStartIntent(activity);
        activity.startActivity(intent);
    }
}
