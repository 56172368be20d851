/*
 * Receives the outcome of a Weibo share request. A success with meta type 2 hands the checkin id
 * to onCheckinShared, and any other success dismisses progress, toasts and finishes. An error
 * dismisses progress and passes the exception message to onShareFailed.
 */
package com.solvilix.community.sns;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class ShareRequestListener implements RequestListener {

    final WeiboSharing sharing;

    final WeiboSharing.ShareMeta meta;

    ShareRequestListener(WeiboSharing sharing, WeiboSharing.ShareMeta meta) {
        this.sharing = sharing;
        this.meta = meta;
    }

    @Override
    public void onComplete(String string) {
        // string 是分享成功后，微博返回的参数，暂时不用
        if (meta.type == 2) {
            sharing.onCheckinShared(meta.checkinId);
        } else {
            sharing.dismissProgress();
            sharing.showToast("分享成功!");
            sharing.finish();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        sharing.dismissProgress();
        sharing.onShareFailed(e.getMessage());
    }
}
