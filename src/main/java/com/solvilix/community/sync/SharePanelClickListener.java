/*
 * Dispatches a popup item tap to the SharePanel handler whose item view is the tapped one.
 */
package com.solvilix.community.sync;

import android.view.View;

import com.solvilix.community.view.PopupMenu;

class SharePanelClickListener implements PopupMenu.PopupItemClickListener {

    final SharePanel panel;

    SharePanelClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(View view) {
        // Views are compared by identity, so a view that matches none of the five items triggers
        // no handler.
        if(view == panel.qzoneView){
            panel.onQzoneClick();
        }
        if(view == panel.weixinView){
            panel.onWeixinClick();
        }
        if(view == panel.friendsCircleView){
            panel.onFriendsCircleClick();
        }
        if(view == panel.weiboView){
            panel.onWeiboClick();
        }
        if(view == panel.copyLinkView){
            panel.onCopyLinkClick();
        }

    }
}
