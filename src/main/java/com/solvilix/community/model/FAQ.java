/*
 * Holds one help entry's title and content, copied from an FAQDetail, plus the linked article's
 * slug only when that article is in use.
 */
package com.solvilix.community.model;

/**
 * 常见问题、使用说明
 */
public class FAQ {

    public FAQ() {
    }

    public FAQ(FAQDetail detail) {
        content = detail.content;
        title = detail.title;
        if (detail.targetArticle != null && detail.targetArticle.isInUse) {
            slug = detail.targetArticle.slug;
        }
    }

    public String title;
    public String slug;//目标文章的slug
    public String content;//问题or说明的内容
}
