/*
 * Pairs a nested Article summary with an integer status. The nested type carries titles,
 * thumbnails, summary, intensity, read count, grade info, and trial and finished flags for one
 * article.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 图书的文章
 * 
 */
public class BookArticle extends Model {

    /**
     * The name resolves to the nested BookArticle.Article, because the member type shadows the
     * same-package class.
     */
    public Article article;
    
    public int status;

    /**
     * This nested Article is unrelated to com.solvilix.reader.model.Article. Code using both must
     * qualify one.
     */
    public static class Article extends Model {

        public String thumbnailSmall;

        public String titleEn;

        public int intensity;

        public boolean isFinished;

        public int length;

        public long id;

        public String titleCn;

        public String url;

        public String nameCn;

        public String thumbnailLarge;

        public int timesRead;
        
        public String summary;

        public String gradeInfo;
        
        public boolean isTrial;

    }

}
