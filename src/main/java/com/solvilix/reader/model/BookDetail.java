/*
 * Describes one book with its cover, description, grade info, article count, author and price,
 * plus a UserInfo with finished, trial and purchased flags and an integer progress.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 图书详情
 * 
 */
public class BookDetail extends Model {

    public String coverUrl;

    public String descriptionCn;

    public String gradeInfo;

    public int numArticles;

    public long id;

    public String author;

    public String nameCn;

    public int price;

    public UserInfo userInfo;

    public class UserInfo extends Model {

        public boolean isFinished;

        public int progress;

        public boolean isTrial;

        public boolean isPurchased;

    }

}
