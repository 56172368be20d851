package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A feedback the user sent.
 */
public class Feedback extends Model {

    public long id;

    public int status;

    public String content;

    public String lastModifyTime;

    /**
     * True while it has a reply the user has not read.
     */
    public boolean readStatus;
}
