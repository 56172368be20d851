/*
 * Holds one share text per channel in three private fields. Nothing in the class assigns them:
 * there are getters only, with no setters or constructor.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * Share texts, one per channel.
 */
public class ChannelShareMsg extends Model {

    private String weibo;

    private String wechat;

    private String qzone;

    public String getWeibo() {
        return weibo;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQzone() {
        return qzone;
    }
}
