package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's voice check-in reminder settings.
 */
public class ReminderOptions extends Model {

    /**
     * True while the reminder service is paid for and not expired.
     */
    public boolean subscribed;

    /**
     * "yyyy-MM-dd", the last day of the paid service.
     */
    public String dateExpired;

    /**
     * The bound phone number; empty until one is verified.
     */
    public String mobile;

    /**
     * The time of the reminder call, as the strings setVoiceRemind sends; null until set.
     */
    public String hour;

    public String minute;

    /**
     * True while the calls are switched off.
     */
    public boolean disabled;
}
