package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A help category with the titles of its articles.
 */
public class HelpCategory extends Model {

    public String name;

    public List<Article> articles;

    /**
     * One help article in a category; slug opens it in HelpDetailActivity.
     */
    public static class Article extends Model {

        public String title;

        public String slug;
    }
}
