package com.solvilix.community.event;

/**
 * Posted after the user's avatar was uploaded.
 */
public class UserAvatarChangeEvent {
}
