/*
 * Lists the user's subscription notifications from the API as rows with switches and sends a
 * setting update whenever a switch is flipped. A switch is checked when its notification is not
 * disabled. updateSwitchState sets a switch programmatically and tags it with a revert flag, and
 * onCheckedChanged then takes that change as local only and sends no request. Rows are added in
 * list order, and updateSwitchState relies on that order to find a row by index.
 */
package com.solvilix.reader.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.model.SubscribeNotification;
import com.solvilix.reader.ReadingApi;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NotificationSettingActivity extends ReaderActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The two setting values sent to the server: a checked switch sends "off" and an unchecked one
     * sends "on".
     */
    private final String ON_VALUE = "on";
    private final String OFF_VALUE = "off";

    private LinearLayout notificationContainer;

    /**
     * Package-visible and filled outside this class before renderNotifications runs.
     */
    List<SubscribeNotification> notifications = new ArrayList<>();

    private View.OnClickListener toggleListener = new NotificationSettingVoiceListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        getSupportActionBar().setTitle(StringUtils.trimToEmpty(getString(R.string.text_notification_setting)));

        notificationContainer = (LinearLayout) findViewById(R.id.notification_container);
        loadNotifications();

        ((RelativeLayout) findViewById(R.id.voice_reminder_container)).setOnClickListener(toggleListener);
    }

    private void loadNotifications() {
        ((ReadingApi) client).getSubscribeNotifications(this,
                new NotificationSettingSubscribeCallback(this, SubscribeNotification.class));
    }

    private void updateNotification(String key, String value) {
        showProgress();
        ((ReadingApi) client).updateNotificationSetting(this,
                key,
                value,
                new NotificationSettingToggleCallback(this, value, key));
    }


    final void renderNotifications() {
        for (int i = 0; i < notifications.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_setting_notification, null);
            TextView notification = (TextView) view.findViewById(R.id.notification);
            SwitchCompat disableSwitch = (SwitchCompat) view.findViewById(R.id.notification_disable);

            notification.setText(notifications.get(i).eventName);
            disableSwitch.setTag(new NotificationTag(notifications.get(i).notificationName, false));
            if (notifications.get(i).disabled) {
                disableSwitch.setChecked(false);
            } else {
                disableSwitch.setChecked(true);
            }
            // The listener is attached after the initial setChecked, so drawing the list does not
            // send any updates.
            disableSwitch.setOnCheckedChangeListener(this);

            // The last row hides its divider line.
            if (i >= notifications.size() - 1) {
                ImageView line = (ImageView) view.findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }

            notificationContainer.addView(view);
        }
    }

    final void updateSwitchState(String name, String value) {
        int len = notifications.size();
        for (int i = 0; i < len; i++) {
            if (notifications.get(i).notificationName.equals(name)) {
                // The child index matches the list index only while the container holds just these
                // rows, in the order renderNotifications added them.
                View view = notificationContainer.getChildAt(i);
                SwitchCompat disableSwitch = (SwitchCompat) view.findViewById(R.id.notification_disable);
                if (null != disableSwitch) {
                    // The revert tag is set before setChecked, so the change it triggers is not
                    // sent to the server again.
                    disableSwitch.setTag(new NotificationTag(name, true));
                    // Given the value that was sent, this puts the switch back: a sent "off" (from
                    // checking) leaves it unchecked.
                    disableSwitch.setChecked(value.equals(ON_VALUE));
                }
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.notification_disable) {
            String value = isChecked ? OFF_VALUE : ON_VALUE;
            if (buttonView.getTag() instanceof NotificationTag) {
                NotificationTag tag = (NotificationTag) buttonView.getTag();
                // A revert-tagged change only clears the flag, so the next change made by the user
                // is sent normally.
                if (tag.revert) {
                    buttonView.setTag(new NotificationTag(tag.name, false));
                } else {
                    updateNotification(tag.name, value);
                }
            }
        }
    }

    /**
     * Held as a switch tag: name is the notification key sent to the server, and revert marks a
     * change made in code rather than by the user.
     */
    private class NotificationTag {

        public NotificationTag(String name, boolean revert) {
            this.name = name;
            this.revert = revert;
        }

        public String name;
        public boolean revert;
    }
}
