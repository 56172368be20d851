package com.solvilix.reader.model;

/**
 * Asks the intensive reading analysis screen to close.
 */
public class IntensiveReadingFinishCloseEvent {
}
