package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * What is needed to share a badge: its image, the share text and the share links.
 */
public class BadgeShareInfo extends Model {

    public Badge badge;

    public Share share;

    public ChannelShareUrl shareUrls;

    /**
     * Null when the server sent no links.
     */
    public String getWeiboUrl() {
        return shareUrls == null ? null : shareUrls.weibo;
    }

    public String getWeixinUrl() {
        return shareUrls == null ? null : shareUrls.wechat;
    }

    public static class Badge extends Model {

        public String img;
    }

    public static class Share extends Model {

        public String title;

        public String description;
    }
}
