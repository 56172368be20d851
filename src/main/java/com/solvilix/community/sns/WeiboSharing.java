package com.solvilix.community.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.util.WeiboAppKeys;

import org.apache.commons.lang.StringUtils;

/**
 * The Weibo compose screen: the text to post (with the link) can be edited, then "分享" signs in
 * to Weibo if needed and posts it. A shared check-in is also reported to the app's server.
 */
public class WeiboSharing extends CommunityActivity {

    /**
     * Weibo's limit, in its own count where a Chinese character counts 1 and two ASCII
     * characters count 1.
     */
    private static final int MAX_LENGTH = 140;

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CHECKIN_ID = "checkin_id";
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_IMAGE_URL = "image_url";

    /**
     * What is being shared. type 1 is a plain page, type 2 a check-in.
     */
    static class ShareMeta {
        int type;
        long checkinId;
        String text;
        String url;
        String imageUrl;
    }

    TextView remainingCountView;
    private EditText contentEdit;
    private ShareMeta meta;
    private WeiboAuthHelper authHelper;
    private Oauth2AccessToken accessToken;

    public static void share(Context context, String text, String url) {
        share(context, text, url, null);
    }

    public static void share(Context context, String text, String url, String imageUrl) {
        context.startActivity(newIntent(context, 1, 0, text, url, imageUrl));
    }

    public static void share(Context context, long checkinId, String text, String url, String imageUrl) {
        context.startActivity(newIntent(context, 2, checkinId, text, url, imageUrl));
    }

    private static Intent newIntent(Context context, int type, long checkinId, String text, String url,
                                    String imageUrl) {
        Intent intent = new Intent(context, WeiboSharing.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CHECKIN_ID, checkinId);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_weibo_sharing);
        getSupportActionBar().setTitle("分享到微博");

        meta = new ShareMeta();
        meta.type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        meta.checkinId = getIntent().getLongExtra(EXTRA_CHECKIN_ID, 0);
        meta.text = getIntent().getStringExtra(EXTRA_TEXT);
        meta.url = getIntent().getStringExtra(EXTRA_URL);
        meta.imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);

        contentEdit = (EditText) findViewById(R.id.weibo_content);
        remainingCountView = (TextView) findViewById(R.id.weibo_remaining_count);
        contentEdit.addTextChangedListener(new WordCountWatcher(this, MAX_LENGTH));
        contentEdit.setText(StringUtils.trimToEmpty(meta.text) + " " + StringUtils.trimToEmpty(meta.url));

        ImageView imageView = (ImageView) findViewById(R.id.weibo_image);
        if (StringUtils.isNotBlank(meta.imageUrl)) {
            ImageLoader.loadPlainImage(this, imageView, meta.imageUrl);
        } else {
            imageView.setVisibility(android.view.View.GONE);
        }
        Button shareButton = (Button) findViewById(R.id.weibo_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        authHelper = new WeiboAuthHelper(this, new WeiboShareCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        authHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the text, signing in to Weibo first when there is no valid token yet.
     */
    void share() {
        if (countTextLength(contentEdit.getText().toString()) > MAX_LENGTH) {
            showToast("内容超过" + MAX_LENGTH + "字");
            return;
        }
        if (accessToken == null || !accessToken.isSessionValid()) {
            authHelper.authorize();
            return;
        }
        showProgress();
        StatusesAPI api = new StatusesAPI(this, WeiboAppKeys.getAppKey(this), accessToken);
        api.update(contentEdit.getText().toString(), null, null, new ShareRequestListener(this, meta));
    }

    /**
     * Signed in: keeps the token and posts.
     */
    void onAuthorized(Bundle values) {
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            share();
        } else {
            showToast("授权失败");
        }
    }

    /**
     * A shared check-in is reported to the app's server, which ends the screen.
     */
    void onCheckinShared(long checkinId) {
        CommunityApi.getInstance().shareCheckin(this, checkinId, "weibo", new ShareResponseCallback(this));
    }

    void onShareFailed(String message) {
        showToast("分享失败：" + StringUtils.defaultString(message));
    }

    /**
     * Weibo's length: characters beyond ASCII count 1, ASCII ones count half, rounded up.
     */
    int countTextLength(String text) {
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }
}
