package com.solvilix.community.event;

/**
 * Posted after a check-in was submitted.
 */
public class CheckedEvent {
}
