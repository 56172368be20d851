package com.solvilix.community.event;

/**
 * Posted when the day/night theme changes, so open screens recolour themselves.
 */
public class ChangeThemeEvent {
}
