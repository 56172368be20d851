package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The sample sound of the voice reminder.
 */
public class VoiceReminderSound extends Model {

    public String voiceUrl;
}
