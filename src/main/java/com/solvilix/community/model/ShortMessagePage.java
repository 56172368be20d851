package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A page of private message conversations; an empty page means there are no more.
 */
public class ShortMessagePage extends Model {

    public List<Message> messages;
}
