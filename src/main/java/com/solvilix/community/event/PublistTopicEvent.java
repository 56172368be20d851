package com.solvilix.community.event;

import com.solvilix.community.model.TopicThread;

/**
 * Posted after a topic was published to a forum, carrying the new thread.
 */
public class PublistTopicEvent {

    private final long forumId;
    private final TopicThread topic;

    public PublistTopicEvent(long forumId, TopicThread topic) {
        this.forumId = forumId;
        this.topic = topic;
    }

    public long getForumId() {
        return forumId;
    }

    public TopicThread getTopic() {
        return topic;
    }
}
