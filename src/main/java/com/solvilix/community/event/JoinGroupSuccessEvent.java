package com.solvilix.community.event;

/**
 * Posted after the user joined a group.
 */
public class JoinGroupSuccessEvent {
}
