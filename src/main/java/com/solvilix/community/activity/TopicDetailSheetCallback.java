/*
 * Forwards each share-panel click on the topic detail screen to the matching share method of
 * TopicDetailActivity, one call per target.
 */
package com.solvilix.community.activity;

import android.content.Context;

import com.solvilix.community.sync.SharePanel;

class TopicDetailSheetCallback extends SharePanel {

    final TopicDetailActivity activity;

    /**
     * context and isValid go to SharePanel; the activity is used only by the click forwards.
     */
    TopicDetailSheetCallback(TopicDetailActivity activity, Context context, boolean isValid) {
        super(context, isValid);
        this.activity = activity;
    }

    @Override
    public void onWeiboClick() {
        activity.shareToWeibo();
    }

    @Override
    public void onFriendsCircleClick() {
        activity.shareToWechat(false);
    }

    @Override
    public void onWeixinClick() {
        activity.shareToWechat(true);
    }

    @Override
    public void onQzoneClick() {
        activity.shareToQzone();
    }

    @Override
    public void onCopyLinkClick() {
        // Copy-link clicks call this activity's copyLink; the other two panels call copyShareLink.
        activity.copyLink();
    }
}
