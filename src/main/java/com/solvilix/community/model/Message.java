package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A private message conversation with another user.
 */
public class Message extends Model {

    public long id;

    public String subject;

    /** 对方用户 */
    public Author participant;

    /** 是否未读 */
    public boolean isNew;

    /** 最后更新时间，yyyy-MM-dd'T'HH:mm:ss */
    public String updateAt;
}
