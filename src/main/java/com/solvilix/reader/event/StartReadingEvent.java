package com.solvilix.reader.event;

/**
 * Posted when an article is opened from the book detail, so an older reading screen closes.
 */
public class StartReadingEvent {
}
