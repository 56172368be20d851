package com.solvilix.model;

/**
 * One row of the user's notification list (GET api/v1/notification/).
 */
public class Notification extends Model {

    public long id;

    /**
     * The type key, e.g. "forum.mentions"; NotifyType maps it to a code.
     */
    public String eventType;

    /**
     * The type's name shown to the user.
     */
    public String eventName;

    /**
     * The text, which may hold HTML.
     */
    public String content;
}
