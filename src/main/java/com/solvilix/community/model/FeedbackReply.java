/*
 * A feedback's original text and report time sit in FeedbackMeta, along with the list of Reply
 * entries that make up its conversation, each carrying its own replier name and time.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A feedback with its replies.
 */
public class FeedbackReply extends Model {

    public FeedbackMeta feedback;

    public static class FeedbackMeta extends Model {

        public String content;

        public String reportTime;

        public List<Reply> feedbackReplies;
    }

    /**
     * One entry of the conversation.
     */
    public static class Reply extends Model {

        public String content;

        public String replierName;

        public String replyTime;
    }
}
