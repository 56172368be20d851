/*
 * Share panel for the article review screen that sends each share target to the matching share
 * method on the activity.
 */
package com.solvilix.reader.activity;

import android.content.Context;

import com.solvilix.community.sync.SharePanel;

class ArticleReviewDialogListener extends SharePanel {
    final ArticleReviewActivity activity;

    ArticleReviewDialogListener(ArticleReviewActivity activity, Context context, boolean faved) {
        super(context, faved);
        this.activity = activity;
    }

    @Override
    public void onCopyLinkClick() {

    }

    @Override
    public void onWeiboClick() {
        activity.shareToWeibo();
    }

    @Override
    public void onFriendsCircleClick() {
        // Both WeChat targets use one method: false selects the friends circle, and true, in
        // onWeixinClick, a direct chat.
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
}
