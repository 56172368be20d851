package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * What a group notification is about, built on the device and passed to GroupNavigator.
 */
public class GroupNotify extends Model {

    private boolean hasBroadcast;

    private boolean hasNewTopic;

    public boolean isHasBroadcast() {
        return hasBroadcast;
    }

    public void setHasBroadcast(boolean hasBroadcast) {
        this.hasBroadcast = hasBroadcast;
    }

    public boolean isHasNewTopic() {
        return hasNewTopic;
    }

    public void setHasNewTopic(boolean hasNewTopic) {
        this.hasNewTopic = hasNewTopic;
    }
}
