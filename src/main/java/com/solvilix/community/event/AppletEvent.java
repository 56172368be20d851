package com.solvilix.community.event;

/**
 * Posted when an applet's stored status changes: applet 1 collins, 2 roots, 3 affixes.
 */
public class AppletEvent {

    private final int applet;

    /**
     * 5 after the applet is activated or refreshed, 4 after it is disabled.
     */
    private final int action;

    public AppletEvent(int applet, int action) {
        this.applet = applet;
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
