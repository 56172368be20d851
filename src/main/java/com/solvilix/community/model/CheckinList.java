package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * One day in a user's check-in list, or a day that can still be checked in (make-up).
 */
public class CheckinList extends Model {

    /**
     * "yyyy-MM-dd".
     */
    public String checkinDate;

    /**
     * Empty or null when the day was not checked in.
     */
    public String checkinTime;

    public int numCheckinDays;

    /**
     * Summary of the day's tasks.
     */
    public String info;

    /**
     * The diary note.
     */
    public String note;

    /**
     * Set on the device for days offered for a make-up check-in.
     */
    public boolean isCheckinMakeup;

    /**
     * Links for sharing the day; sent with a single day's detail.
     */
    public ChannelShareUrl shareUrls;
}
