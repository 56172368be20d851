/*
 * Sends web page shares to WeChat through one static IWXAPI handle. register() must run before any
 * send, since wxapi is only assigned there; it creates and registers the handle for the app id and
 * reports whether WeChat is installed. The share* entry points decode the app's corner icon as a
 * thumbnail and delegate to sendWebpage or sendCheckin. Those build a WXWebpageObject message,
 * scale the thumbnail to 150x150, tag the request with a timestamped transaction id and send it to
 * a chat or to the timeline depending on inSession.
 */
package com.solvilix.community.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvilix.util.AppInitializer;
import com.solvilix.util.CornerResolver;
import com.solvilix.util.WxAppIds;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeChatShare {

    /**
     * Shared by all instances and assigned only in register(); each later call to register
     * replaces the handle.
     */
    private static IWXAPI wxapi;

    private static WeChatShare wxChannel = null;

    /**
     * These prefixes are the same strings as NORMAL_PREFIX and CHECKIN_PREFIX in WeChatConstants,
     * so ids built here and there share one format.
     */
    private static final String NORMAL_PREFIX = "weixinnormal";

    private static final String CHECKIN_PREFIX = "weixncheckin";

    private static String newNormalTransaction() {
        return NORMAL_PREFIX + " " + String.valueOf(System.currentTimeMillis());
    }

    private static String newCheckinTransaction(long id) {
        return CHECKIN_PREFIX + " " + String.valueOf(System.currentTimeMillis()) + " " + id;
    }

    /**
     * Creates the single instance on the first call; instances carry no fields, so all sending
     * goes through the static wxapi.
     */
    public static WeChatShare getInstance() {
        if (wxChannel == null) {
            wxChannel = new WeChatShare();
        }
        return wxChannel;
    }

    /**
     * 注册app 到微信
     *
     * @return 判断微信是否已经安装
     */
    public static boolean register(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例，并注册
        String wxAppId = WxAppIds.getWxAppId(context.getApplicationContext());
        // The application context keeps the long-lived static handle from referring to a
        // short-lived activity.
        wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, false);
        wxapi.registerApp(wxAppId);
        // Registration is done even when WeChat is missing; false only tells the caller it is not
        // installed.
        boolean isWXInstalled = wxapi.isWXAppInstalled();
        return isWXInstalled;
    }

    /**
     * 分享普通消息，如非打卡
     *
     * @param inSession 是否在对话框中分享，否则在朋友圈分享
     */
    public void shareWebpage(Context context, String title, String text, String url, boolean inSession) {
        // BitmapFactory.decodeResource returns null when the resource can't be decoded, and
        // sendWebpage then sends no thumbnail.
        int icon_share = CornerResolver.getCornerResId(context);
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                icon_share);
        sendWebpage(thumb, title, text, url, inSession, null);
    }


    /**
     * Same as shareWebpage, but media goes to sendWebpage, which assigns it to msg.mediaObject in
     * place of the web page object given to the constructor.
     */
    public void shareWebpageWithThumb(Context context, String title, String text, String url, boolean inSession, Bitmap media) {
        int icon_share = CornerResolver.getCornerResId(context);
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                icon_share);
        sendWebpage(thumb, title, text, url, inSession, media);
    }

    public void sendWebpage(Bitmap thumb, String title, String text, String url, boolean inSession, Bitmap media) {
        // 初始化一个 WXWebpageObject 对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        // 设置缩略图
        if (thumb != null && !thumb.isRecycled()) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            // The source bitmap is recycled once the scaled copy exists, so a caller must not use
            // the thumb it passed in after this call.
            if (!thumb.isRecycled()) {
                thumb.recycle();
            }
            msg.thumbData = AppInitializer.bmpToByteArray(thumbBmp, true);
        }
        if (media != null) {
            WXImageObject imageObject = new WXImageObject(media);
            msg.mediaObject = imageObject;
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = newNormalTransaction(); // transaction字段用于唯一标识一个请求
        req.message = msg;
        if (inSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * The check-in counterpart of shareWebpage, with the same thumbnail source; the request's
     * transaction carries checkinId.
     */
    public void shareCheckin(Context context, String title, String text, String url, long checkinId, boolean inSession) {
        int icon_share = CornerResolver.getCornerResId(context);
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                icon_share);
        sendCheckin(thumb, title, text, url, checkinId, inSession);
    }

    /**
     * 分享打卡
     *
     * @param inSession 是否在对话框中分享，否则在朋友圈分享
     */
    public void sendCheckin(Bitmap thumb, String title, String text, String url, long checkinId, boolean inSession) {
        // 初始化一个 WXWebpageObject 对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        // 设置缩略图
        if (thumb != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            if (!thumb.isRecycled()) {
                thumb.recycle();
            }
            msg.thumbData = AppInitializer.bmpToByteArray(thumbBmp, true);
        }
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction holds prefix, time and checkinId separated by spaces, so the id can be
        // read back from the third field.
        req.transaction = newCheckinTransaction(checkinId);
        req.message = msg;
        if (inSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        wxapi.sendReq(req);
    }
}
