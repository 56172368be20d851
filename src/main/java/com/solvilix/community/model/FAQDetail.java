package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A question from the help FAQ, possibly pointing to a help article.
 */
public class FAQDetail extends Model {

    public String title;

    public String content;

    /**
     * Null when the question has no article.
     */
    public TargetArticle targetArticle;

    public static class TargetArticle extends Model {

        public String slug;

        public boolean isInUse;
    }
}
