/*
 * Public-field holder for one review: its text, id, time used, voted flag, vote count and the
 * Author in user.
 */
package com.solvilix.reader.model;

import com.solvilix.community.model.Author;
import com.solvilix.model.Model;

/**
 * 文章评价
 * 
 */
public class ArticleReview extends Model {

    public long id;

    public String review;

    public long usedTime;

    public boolean isVoted;

    public int numVote;
    
    public Author user;


}
