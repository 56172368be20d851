/*
 * Turns the loaded badge bitmap into the thumbnail for a WeChat web-page share, taking the link,
 * title and description from the card's share info.
 */
package com.solvilix.community.badge;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.util.CornerResolver;

class ShareBitmapCallback implements ImageLoader.BitmapCallback{


  final BadgeCardView card;
  final boolean toFriends;

  ShareBitmapCallback(BadgeCardView card, boolean toFriends) {
    this.card = card;
    this.toFriends = toFriends;
  }

  @Override public void onBitmapLoaded(Bitmap bitmap) {
    Bitmap actualBitmap;
    // A missing or recycled bitmap is replaced by the resource that CornerResolver picks for this
    // activity.
    if(bitmap == null || bitmap.isRecycled()){
      int resId = CornerResolver.getCornerResId(card.activity);
      Resources res = card.activity.getResources();
      actualBitmap = BitmapFactory.decodeResource(res, resId);
    }else{
      // Draw the badge onto a white background
      actualBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
      // Filling with white before drawing leaves the badge's transparent pixels white in the copy,
      // which keeps the source's size and pixel format.
      actualBitmap.eraseColor(Color.WHITE);
      Canvas canvas = new Canvas(actualBitmap);
      canvas.drawBitmap(bitmap, 0, 0, null);
    }
    // Relies on shareToWechat having started this load only while shareInfo was set.
    String url = card.shareInfo.getWeixinUrl();
    String title = card.shareInfo.share.title;
    String desc = card.shareInfo.share.description;
    WeChatShare.getInstance().sendWebpage(
        actualBitmap,
        title,
        desc,
        url,
        toFriends,
        null
    );
  }
}
