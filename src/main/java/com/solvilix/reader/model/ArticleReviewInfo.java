package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * The article whose reviews are shown, passed to the review screen as JSON.
 */
public class ArticleReviewInfo extends Model {

    public long articleId;

    public long bookId;

    public String title;

    public String imgUrl;

}
