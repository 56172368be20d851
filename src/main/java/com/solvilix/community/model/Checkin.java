package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * The user's check-in for a day, with the day's tasks and what to share.
 */
public class Checkin extends Model {

    public long id;

    /**
     * True once the user has checked in for the day.
     */
    public boolean checked;

    /**
     * True once the day's tasks are done, so the user may check in.
     */
    public boolean finished;

    public int numCheckinDays;

    /**
     * The diary note; may be empty.
     */
    public String userNote;

    public List<Task> tasks;

    public ChannelShareUrl shareUrls;

    public ChannelShareMsg msgs;

    public String shareImage;

    /**
     * One app's task for the day.
     */
    public static class Task extends Model {

        /**
         * The app: "bdc", "read", "sentence" or "listen".
         */
        public String name;

        /**
         * 1 when the task is part of the user's plan, 0 when not.
         */
        public int isInPlan;

        public Meta meta;

        /**
         * The day's counts. numToday minus numLeft is the amount done.
         */
        public static class Meta extends Model {

            public int numToday;

            public int numLeft;

            /**
             * Seconds.
             */
            public int usedTime;
        }
    }
}
