package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's voice check-in reminder settings.
 */
public class ReminderOptions extends Model {
}
