package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * One post of a forum thread.
 */
public class TopicDetail extends Model {

    public long id;

    /** Markdown */
    public String body;

    /** yyyy-MM-dd'T'HH:mm:ss */
    public String time;

    public Author author;

    /** 被回复的用户 */
    public Author post_to;

    /** 作者所在小组，可为空 */
    public Team.TeamInfo team;

    public TopicThread thread;
}
