/*
 * Public-field holder for one article's content and reading state: English and Chinese titles,
 * English body, summary, audio length, last read time and sentence, liked and finished flags, a
 * notes map from strings to integers, and an ArticleSource.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.Map;

/**
 * 文章内容
 * 
 */
public class ArticleContent extends Model {

    public String bookCoverUrl;

    public int lastReadTime;

    public boolean isFinished;

    public String thumbnailSmall;

    public String titleEn;

    public String contentEn;

    public ArticleSource source;

    public boolean isLiked;

    public String titleCn;

    public String lastReadSentence;

    public int quizType;

    public int length;

    public int status;

    public String summary;

    public int intensity;

    public long id;

    public long audioLength;

    public long bookId;

    public Map<String, Integer> notes;

    public int minUsedSeconds;

    public int version;
    
    public String originalUrl;

    /**
     * Starts source as an empty ArticleSource, so it is not null right after construction.
     */
    public ArticleContent() {
        source = new ArticleSource();
    }

    public class ArticleSource extends Model {

        public boolean availableInChina;

        public String nameEn;

        public String nameCn;

        public String logoUrl;
    }
}
