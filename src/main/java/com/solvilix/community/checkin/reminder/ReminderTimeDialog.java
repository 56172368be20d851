/*
 * Shows a 24-hour time picker preset to the given hour and minute, and reports the picked time to
 * the listener when the user confirms. Either button closes the dialog, and cancel reports
 * nothing.
 */
package com.solvilix.community.checkin.reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.solvilix.community.R;
import com.solvilix.community.view.BaseDialog;

/**
 * Picks the time of day of the reminder call.
 */
public class ReminderTimeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept until onCreate, because the picker only exists after the layout is inflated.
     */
    private final int initialHour;
    private final int initialMinute;
    private TimePicker timePicker;
    private TimeSelectedListener listener;

    public ReminderTimeDialog(Context context, int hour, int minute) {
        super(context);
        this.initialHour = hour;
        this.initialMinute = minute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_layout_reminder_time_dialog);
        timePicker = (TimePicker) findViewById(R.id.reminder_time_picker);
        // Set before the values below, so the hour stays in 0 to 23 with no AM/PM split.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initialHour);
        timePicker.setCurrentMinute(initialMinute);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setListener(TimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, confirm just closes the dialog like cancel.
        if (v.getId() == R.id.confirm && listener != null) {
            // String.valueOf adds no zero padding, so 9:05 is sent as "9" and "5".
            listener.onTimeSelected(String.valueOf(timePicker.getCurrentHour()),
                    String.valueOf(timePicker.getCurrentMinute()));
        }
        dismiss();
    }

    public interface TimeSelectedListener {
        /**
         * The hour (0 to 23) and the minute, as setVoiceRemind sends them.
         */
        void onTimeSelected(String hour, String minute);
    }
}
