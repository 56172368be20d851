package com.solvilix.community.event;

/**
 * Posted after the user created a group.
 */
public class GroupCreateSuccessEvent {
}
