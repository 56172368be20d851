package com.solvilix.community.event;

/**
 * Posted after the user left a group.
 */
public class QuitGroupEvent {
}
