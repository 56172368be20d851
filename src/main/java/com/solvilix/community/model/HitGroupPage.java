package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A page of group main rows; an empty objects list means there are no more pages.
 */
public class HitGroupPage extends Model {

    public List<HitGroup> objects;
}
