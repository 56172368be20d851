package com.solvilix.community.accent;

/**
 * 发音的口音
 *
 */
public enum VoiceAccent {
    /**
     * 静音
     */
    MUTE,

    /**
     * 英音
     */
    UK,

    /**
     * 美音
     */
    US;

}
