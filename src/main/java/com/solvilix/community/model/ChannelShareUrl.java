package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * Share links, one per channel.
 */
public class ChannelShareUrl extends Model {

    public String wechat;

    public String weibo;

    public String qzone;

    /**
     * The plain link, copied to the clipboard.
     */
    public String solvilix;
}
