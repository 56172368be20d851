package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A system broadcast message.
 */
public class Broadcast extends Model {

    /**
     * HTML.
     */
    public String content;
}
