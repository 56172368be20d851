package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One page of footprint articles.
 */
public class FootprintArticlePage extends Model {

    public List<Article> articles;

    public static class Article extends Model {

        public long id;

        public String title;

        public String summary;

        public int numFavor;

        public int numComments;

        /**
         * Whether the signed-in user has favoured the article.
         */
        public boolean favored;

        /**
         * The article text, as HTML.
         */
        public String content;

        public ChannelShareUrl shareUrls;
    }
}
