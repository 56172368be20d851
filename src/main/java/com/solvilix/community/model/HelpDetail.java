package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A help article, opened by its slug.
 */
public class HelpDetail extends Model {

    public Content content;

    /**
     * The article body.
     */
    public static class Content extends Model {

        /** 正文 HTML */
        public String contentHtml;
    }
}
