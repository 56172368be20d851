/*
 * Groups one page of ArticleReview entries with a total field and the ChannelShareUrl data in
 * shareUrls.
 */
package com.solvilix.reader.model;

import com.solvilix.community.model.ChannelShareUrl;
import com.solvilix.model.Model;

import java.util.List;

/**
 * 文章评价翻页
 * 
 */
public class ArticleReviewPage extends Model {

    public int total;

    public List<ArticleReview> reviews;

	public ChannelShareUrl shareUrls;

}
