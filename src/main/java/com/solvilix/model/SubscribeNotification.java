package com.solvilix.model;

/**
 * One kind of notification and whether the user has switched it off.
 */
public class SubscribeNotification extends Model {

    /**
     * The name shown to the user.
     */
    public String eventName;

    /**
     * The key that switches it on or off.
     */
    public String notificationName;

    public boolean disabled;
}
