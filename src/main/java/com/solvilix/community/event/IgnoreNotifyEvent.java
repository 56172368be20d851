package com.solvilix.community.event;

/**
 * Asks the notification list to ignore the first notification of a type (a NotifyType code),
 * because the screen it points to was opened.
 */
public class IgnoreNotifyEvent {

    private final int type;

    public IgnoreNotifyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
