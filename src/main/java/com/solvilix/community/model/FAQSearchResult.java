package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * Help search results.
 */
public class FAQSearchResult extends Model {

    public List<ResultContent> objects;

    public static class ResultContent extends Model {

        public String title;

        public String summary;

        /**
         * The article's slug; null when there is none.
         */
        public String slug;
    }
}
