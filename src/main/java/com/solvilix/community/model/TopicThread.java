/*
 * Plain data holder for one forum thread: its id, title, post count, author, forum, share links,
 * image, author count, and sticky, starred and new flags.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class TopicThread extends Model {

    public long id;
    public String title;
    public long posts;
    public Author author;
    public String latestPostTime;
    public boolean sticky;
    public boolean activity;
    public boolean starred;
    public Forum forum;
    public ChannelShareUrl shareUrls;
    public boolean isNew;// 是否为新帖
    public String topicPostImage; // 帖子图片

    // 参与作者数
    public int numAuthors;
}
