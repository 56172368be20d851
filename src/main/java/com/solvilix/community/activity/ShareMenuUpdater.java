/*
 * Runs on demand to sync the web page's share menu item and share panel with the current share
 * configuration. It hides the menu item for an invalid configuration; otherwise it shows the item
 * and turns on each supported platform in the panel.
 */
package com.solvilix.community.activity;

class ShareMenuUpdater implements Runnable {

    final SolvilixWebPageActivity activity;

    ShareMenuUpdater(SolvilixWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing if the menu item has not been created yet.
        if (activity.shareMenuItem != null) {
            if (!activity.shareConfig.isValid()) {
                activity.shareMenuItem.setVisible(false);
            } else {
                activity.shareMenuItem.setVisible(true);
                if (activity.shareConfig.isSupportWeibo()) {
                    // Flags only switch targets on; an unsupported platform keeps whatever panel
                    // visibility it already had.
                    activity.sharePanel.setWeiboVisible(true);
                }
                if (activity.shareConfig.isSupportQzone()) {
                    activity.sharePanel.setQzoneVisible(activity.getApplicationContext(), true);
                }
                if (activity.shareConfig.isSupportWechatFriends()) {
                    activity.sharePanel.setWeixinVisible(activity.getApplicationContext(), true);
                }
                if (activity.shareConfig.isSupportWechatMoments()) {
                    activity.sharePanel.setFriendsCircleVisible(activity.getApplicationContext(), true);
                }
            }
        }
    }

}
