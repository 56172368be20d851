package com.solvilix.community.checkin;

import com.solvilix.model.Model;

/**
 * The month that the check-in calendar opens on.
 */
public class CalendarLatest extends Model {

    /**
     * year * 100 + month, month 1 to 12: 201507 is July 2015.
     */
    public int notifiedMonth;
}
