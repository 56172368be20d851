/*
 * Builds a popup menu of share targets and routes each tap to an abstract handler that a subclass
 * supplies. Items are added once in the constructor and afterwards only hidden or shown.
 * SharePanelClickListener compares the tapped view with the stored item views to pick the handler.
 * Targets whose support check fails are hidden at construction, and the visibility setters leave
 * them untouched while that check keeps failing.
 */
package com.solvilix.community.sync;

import android.content.Context;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.view.PopupMenu;

public abstract class SharePanel {

    private PopupMenu shareHelper;
    /**
     * These views are package-visible so SharePanelClickListener can match the tapped view against
     * them.
     */
    View weixinView, qzoneView, weiboView, friendsCircleView;
    View copyLinkView;

    public SharePanel(Context context, boolean needCopyLink) {
        shareHelper = new PopupMenu(context);
        qzoneView = shareHelper.addImageTextItem(R.drawable.biz_icon_share_qzone_green, "QQ空间");
        weixinView = shareHelper.addImageTextItem(R.drawable.biz_icon_share_weixin_green, "好友");
        friendsCircleView = shareHelper.addImageTextItem(R.drawable.biz_icon_share_pengyouquan_green, "朋友圈");
        weiboView = shareHelper.addImageTextItem(R.drawable.biz_icon_share_weibo_green, "微博");
        copyLinkView = shareHelper.addImageTextItem(R.drawable.biz_icon_link_green, "复制链接");

        // Qzone is hidden when QzoneAvailability reports it unavailable, and both WeChat targets
        // are hidden when WeChatShare.register fails.
        if (!QzoneAvailability.isAvailable(context)) {
            qzoneView.setVisibility(View.GONE);
        }
        if (!WeChatShare.register(context)) {
            weixinView.setVisibility(View.GONE);
            friendsCircleView.setVisibility(View.GONE);
        }

        if (!needCopyLink) {
            copyLinkView.setVisibility(View.GONE);
        }
        shareHelper.setItemClickListener(new SharePanelClickListener(this));
    }

    /**
     * Shows the menu as a drop-down anchored to the given view, and does nothing when there is no
     * menu.
     */
    public void setClickListener(View click) {
        if(shareHelper != null) {
            shareHelper.showAsDropDown(click);
        }
    }

    /**
     * 处理点击事件
     */
    public abstract void onQzoneClick();

    public abstract void onWeixinClick();

    public abstract void onFriendsCircleClick();

    public abstract void onWeiboClick();

    public abstract void onCopyLinkClick();


    public void setWeiboVisible(boolean visible){
        if (weiboView != null){
            weiboView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 设置微信是否显示
     * @param visible 是否显示
     */
    public void setWeixinVisible(Context context,boolean visible){
        // When WeChatShare.register fails the setting is skipped, and the item keeps its current
        // visibility.
        if (weixinView != null && WeChatShare.register(context)) {
            weixinView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 设置朋友圈是否显示
     */
    public void setFriendsCircleVisible(Context context,boolean visible){
        if (friendsCircleView != null && WeChatShare.register(context)) {
            friendsCircleView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 设置qzone是否显示
     */
    public void setQzoneVisible(Context context,boolean visible){
        if (friendsCircleView != null && QzoneAvailability.isAvailable(context)) {
            qzoneView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

}
