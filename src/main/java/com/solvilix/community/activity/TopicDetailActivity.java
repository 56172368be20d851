/*
 * Shows a forum thread inside a web view. Posts are fetched page by page through getThreadPosts.
 * The JSON in threadsJson is passed to the bundled page's convert script, and the page reports
 * through a custom URL when rendering is done. Links the page emits under a special prefix are
 * parsed into actions such as edit, quote, open a team or open a profile, and other links go to
 * the router or an external viewer. A reply box keeps one draft per quoted post, attaches selected
 * images after compressing them, and sends through TopicReplyCallback. The share actions wait
 * until shareUrl is loaded.
 */
package com.solvilix.community.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.solvilix.CommonWebView;
import com.solvilix.account.AccountManager;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.log.AppTraceLogger;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.media.LinkRouter;
import com.solvilix.community.model.ChannelShareUrl;
import com.solvilix.community.model.TopicDetail;
import com.solvilix.community.model.TopicDetailPage;
import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.community.sync.SharePanel;
import com.solvilix.community.view.ReplyTopicView;
import com.solvilix.community.widget.CustomScrollView;
import com.solvilix.community.widget.Pull2RefreshView;
import com.solvilix.util.AppInitializer;
import com.solvilix.util.ThemeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class TopicDetailActivity extends CommunityActivity implements ImageSelector.SelectionCallback,
        ReplyTopicView.ReplyActionListener, CustomScrollView.ScrollViewListener, Pull2RefreshView.RefreshListener {

    // 编辑回复
    private static final int REQUEST_EDIT_REPLY                = 1;
    // 查看已上传的照片
    private static final int REQUEST_PICTURE                   = 2;

    /**
     * The logged-in user's id from AccountManager, passed as the third argument of the page's
     * convert call.
     */
    private long userId;
    private CommonWebView webView;

    private Pull2RefreshView refreshView;
    private LinearLayout loadMoreView;
    /**
     * Package-private so that TopicReplyCallback can reopen the box after an error and reset it
     * after a send.
     */
    ReplyTopicView replyBox;
    private SharePanel sharePopup;

    private long threadId;  // 贴子的id
    /**
     * The reply box's visibility restored from saved state. onResume reopens the box if it was
     * VISIBLE, then sets this back to GONE so it applies only once.
     */
    private int lastReplyViewState = View.GONE;
    /**
     * Stays -1 until quoteReply picks a post. It is the key for drafts and the target passed to
     * replyToPost.
     */
    long replyPostId = -1;  // 被回复的楼层

    /**
     * Starts true, so neither scrolling nor pull-to-refresh can fetch while the first page loads.
     * showContent clears it once the page signals that rendering has finished.
     */
    boolean loadingMore = true;
    /**
     * In reverse order, pull-to-refresh is the paging trigger. In normal order, scrolling to the
     * bottom is.
     */
    private boolean reverse = false;

    /**
     * Set by markReachedEnd. Once true, it blocks both paging triggers for the rest of the
     * screen's life.
     */
    boolean reachedEnd = false;
    String topicTitle;
    private boolean stateSaved = false; // 屏幕旋转后，不应该删除选中的关联图片
    /**
     * Null until it is loaded. isShareReady checks it before every share or copy action.
     */
    ChannelShareUrl shareUrl;
    Set<Long> replyIds = new HashSet<>();
    /**
     * Reply text keyed by the id of the quoted post. quoteReply stores the current text under the
     * old key before switching, and a successful send removes the entry for the post it replied
     * to.
     */
    Map<Long, String> drafts = new HashMap<>();
    /**
     * Every post known to the screen. Edit, quote, team and profile actions scan it by id, and
     * onActivityResult serialises the whole list again.
     */
    List<TopicDetail> topics = new ArrayList<>();
    int page = 1;

    /**
     * A JSON array that renderHtml splices into the script call as its first argument. It holds
     * either the whole list or only newly added posts.
     */
    String threadsJson;

    public static Intent newIntent(Context context, long threadId, String title) {
        return newIntent(context, threadId, title, false);
    }

    /**
     * onCreate reads these extras back under the same keys. A missing thread id becomes -1, and a
     * missing reverse flag becomes false.
     */
    public static Intent newIntent(Context context, long threadId, String title, boolean reverse) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("thread_id", threadId);
        intent.putExtra("title", title);
        intent.putExtra("reverse", reverse);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_topic_detail);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        CustomScrollView scrollView = (CustomScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewListener(this);
        reverse = getIntent().getBooleanExtra("reverse", false);
        refreshView = (Pull2RefreshView) findViewById(R.id.refresh_root);
        refreshView.setRefreshListener(this);
        // Pull-to-refresh loads further pages only in reverse order; in normal order, scrolling to
        // the bottom does that instead.
        refreshView.setRefreshEnabled(isReverse());
        webView = (CommonWebView) findViewById(R.id.html);
        // JavaScript must be on, because every render goes through a javascript: URL that calls
        // the page's convert function.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TopicWebViewClient());
        loadMoreView = (LinearLayout) findViewById(R.id.item_load_more);
        replyBox = new ReplyTopicView(this, (ViewGroup) findViewById(R.id.reply_frame));
        replyBox.setReplyActionListener(this);
        userId = AccountManager.getUserId(this);
        threadId = getIntent().getLongExtra("thread_id", -1);
        // After the activity is recreated, the reply target, the box state and any non-blank text
        // come back from the bundle, and the image previews are refreshed. On a fresh start, the
        // shared selector's images are cleared so that none left from earlier use get attached.
        if (savedInstanceState != null) {
            lastReplyViewState = savedInstanceState.getInt("last_reply_view_state", View.GONE);
            replyPostId = savedInstanceState.getLong("reply_post_id", -1);
            replyBox.refreshImages();
            String content = savedInstanceState.getString("content");
            if (StringUtils.isNotBlank(content)) {
                replyBox.setContent(content);
            }
        } else {
            ImageSelector.clear();
        }
        sharePopup = new TopicDetailSheetCallback(this, this, true);
        loadTopics();
        // Records a view of this thread, with the thread id as the value.
        AppTraceLogger.trace(getClass().getCanonicalName(), "view", String.valueOf(threadId));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_topic_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        // Only the share item is consumed here. Up and every other item go to CommunityActivity.
        if (item.getItemId() == R.id.share) {
            showSharePopup();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private void showSharePopup() {
        if (sharePopup != null) {
            sharePopup.setClickListener(findViewById(R.id.share));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is the one EditReplyCallback sets. The edited body replaces that post's
        // body, and then the full list is serialised again and rendered with changeUrl false. An
        // id that matches no post changes nothing, but the render still runs.
        if (requestCode == REQUEST_EDIT_REPLY && resultCode == REQUEST_EDIT_REPLY) {
            String result = data.getStringExtra("result");
            long id = data.getLongExtra("id", -1);
            for (TopicDetail reply : topics) {
                if (reply.id == id) {
                    reply.body = result;
                    break;
                }
            }
            threadsJson = (new Gson()).toJson(topics);
            renderHtml(false, isReverse());
        } else if (requestCode == REQUEST_PICTURE && resultCode == 34) {
            replyBox.refreshImages();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String content = replyBox.getContent();
        if (StringUtils.isNotBlank(content)) {
            outState.putString("content", content);
        }
        outState.putLong("reply_post_id", replyPostId);
        // stateSaved is set last, so an onDestroy that follows for recreation (as on rotation)
        // keeps the selected images. Blank reply text is not stored at all.
        outState.putInt("last_reply_view_state", replyBox.getVisibility());
        stateSaved = true;
    }

    @Override
    protected void onResume() {
        // The box opens if it is visible now or was visible before recreation. stateSaved is
        // cleared because the activity is live again, so a real destroy later clears the
        // selection.
        if (replyBox.getVisibility() == View.VISIBLE || lastReplyViewState == View.VISIBLE) {
            replyBox.show();
        } else {
            replyBox.hide();
        }
        lastReplyViewState = View.GONE;
        stateSaved = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The image selection is dropped only when the destroy is not part of a save-and-recreate
        // cycle.
        if (!stateSaved) {
            ImageSelector.clearSelection();
        }
        if (webView != null) {
            // The web view is detached from its parent before destroy. Any exception is printed,
            // and teardown still continues to super.onDestroy.
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Each share method waits for shareUrl through isShareReady. It then uses the thread title
     * with a fixed prefix as both the share title and the description.
     */
    final void shareToQzone() {
        if (isShareReady()) {
            String title = "学友论坛：" + topicTitle;
            QzoneAvailability.getInstance().shareToQzone(this, title, title, shareUrl.qzone);
        }
    }

    void shareToWechat(boolean toFriend) {
        if (isShareReady()) {
            String title = "学友论坛：" + topicTitle;
            WeChatShare.getInstance().shareWebpage(this, title, title, shareUrl.wechat, toFriend);
        }
    }

    final void shareToWeibo() {
        if (isShareReady()) {
            String title = "#学友论坛# " + topicTitle;
            WeiboSharing.share(this, title, shareUrl.weibo);
        }
    }

    final void copyLink() {
        if (isShareReady()) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The link is trimmed before it goes to the clipboard.
            cm.setPrimaryClip(ClipData.newPlainText("text", shareUrl.solvilix.trim()));
            showToast("链接已复制到剪贴板!");
        }
    }

    /**
     * When shareUrl is not loaded yet, shows a please-wait toast and reports false, so the caller
     * does nothing.
     */
    private boolean isShareReady() {
        boolean ready = true;
        if (shareUrl == null) {
            ready = false;
            showToast("正在加载帖子，请稍后");
        }
        return ready;
    }

    /**
     * Requests the current page number in the current order, and TopicPageCallback receives the
     * result. Both paging triggers set loadingMore before calling this, so only one request runs
     * at a time.
     */
    private void loadTopics() {
        // The base class's model is cast to CommunityApi, the type that createModel returns in
        // CommunityActivity.
        CommunityApi api = (CommunityApi) account;
        api.getThreadPosts(this, threadId, page, isReverse(), new TopicPageCallback(this, TopicDetailPage.class));
    }

    final boolean isReverse() {
        return reverse;
    }

    /**
     * Hides the footer and turns off pull-to-refresh. Together with the flag, this stops both
     * paging triggers.
     */
    final void markReachedEnd() {
        reachedEnd = true;
        loadMoreView.setVisibility(View.GONE);
        refreshView.setRefreshEnabled(false);
    }

    /**
     * Runs when the page signals that rendering has finished. It clears loadingMore so the next
     * page can load, keeps the footer's space while hiding it, stops the refresh indicator and
     * reveals the web view.
     */
    private void showContent() {
        loadingMore = false;
        loadMoreView.setVisibility(View.INVISIBLE);
        refreshView.finishRefresh();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载分页
     * @param newPage 页数
     */
    void loadPage(int newPage) {
        // Page 1 loads the bundled thread HTML, and onPageFinished then renders threadsJson with
        // changeUrl false. Later pages render into the page that is already loaded, with changeUrl
        // true.
        if (newPage == 1) {
            webView.loadUrl("file:///android_asset/community/thread.html");
        } else {
            renderHtml(true, isReverse());
        }
    }

    /**
     * 调用页面脚本，将帖子的 JSON 渲染到页面中。
     */
    void renderHtml(boolean changeUrl, boolean reverse) {
        // Builds the call as convert(json, changeUrl, userId, reverse, night). For example, with
        // threadsJson "[{...}]", changeUrl true, userId 42, normal order and day mode, the result
        // is javascript:convert([{...}],true,42,false,false).
        boolean dayMode = ThemeHelper.isDayMode(this);

        StringBuilder js = new StringBuilder("javascript:convert(");
        js.append(threadsJson).append(",");
        js.append(changeUrl).append(",");
        js.append(userId).append(",");
        js.append(reverse).append(",");
        js.append(!dayMode).append(")");

        // A javascript: URL runs the script inside the page that is already loaded instead of
        // navigating away.
        webView.loadUrl(js.toString());
    }

    /**
     * Every URL load is intercepted and reported as handled, so the web view never navigates away
     * from the thread page.
     */
    private class TopicWebViewClient extends WebViewClient {
        private String renderFinishPrefix = "shanbaycommunity://renderfinish";

        /**
         * Links that start with this prefix are cut down to their path and parsed by openUrl into
         * actions on this screen.
         */
        private String homePrefix = "shanbaycommunity://www.solvilix.com";

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each page load. The first load is the bundled thread page, which then
            // receives the posts already in threadsJson.
            renderHtml(false, isReverse());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(renderFinishPrefix)) {
                showContent();
            } else if (url.startsWith(homePrefix)) {
                // For example, the prefix followed by "/post/123/reply/" becomes
                // openUrl("/post/123/reply/"), which calls quoteReply(123).
                openUrl(url.substring(homePrefix.length()));
            } else if (!LinkRouter.route(TopicDetailActivity.this, url)
                    && (url.startsWith("http://") || url.startsWith("https://"))) {
                // This is reached only when LinkRouter declines the link and it is http or https.
                // Errors from starting the external viewer are ignored. Other links that the
                // router declines are dropped.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
            return true;
        }
    }

    /**
     * Each pattern captures a decimal id, and find() looks for it anywhere in the path.
     */
    private Pattern authorPostPattern = Pattern.compile("/author/post/([0-9]+)/");
    private Pattern replyPattern = Pattern.compile("/post/([0-9]+)/reply/");
    private Pattern postToPattern = Pattern.compile("/post_to/post/([0-9]+)/");
    private Pattern editPattern = Pattern.compile("/post/([0-9]+)/edit/");
    private Pattern teamDetailPattern = Pattern.compile("/team/detail/([0-9]+)/");

    /**
     * 处理作者、编辑、回复等自定义事件
     * @param path 路径
     */
    private void openUrl(String path) {
        // The patterns are tried in the order edit, reply, team, author, post_to, and the first
        // match wins. For example, "/post/77/edit/" calls editReply(77), and a path that matches
        // none of them does nothing.
        Matcher editorMatcher = editPattern.matcher(path);
        if (editorMatcher.find()) {
            long id = Long.valueOf(editorMatcher.group(1));
            editReply(id);
            return;
        }
        Matcher replyMatcher = replyPattern.matcher(path);
        if (replyMatcher.find()) {
            long id = Long.valueOf(replyMatcher.group(1));
            quoteReply(id);
            return;
        }
        Matcher teamDetailMatcher = teamDetailPattern.matcher(path);
        if (teamDetailMatcher.find()) {
            long teamId = Long.valueOf(teamDetailMatcher.group(1));
            openTeam(teamId);
            return;
        }
        Matcher authorMatcher = authorPostPattern.matcher(path);
        if (authorMatcher.find()) {
            long id = Long.valueOf(authorMatcher.group(1));
            openAuthorProfile(id);
            return;
        }
        Matcher postMatcher = postToPattern.matcher(path);
        if (postMatcher.find()) {
            long id = Long.valueOf(postMatcher.group(1));
            openPostToProfile(id);
        }
    }

    /**
     * Opens the editor with the post's current body, and the result returns through
     * onActivityResult. An id that matches no loaded post does nothing.
     */
    private void editReply(long id) {
        for (TopicDetail reply : topics) {
            if (reply.id == id) {
                startActivityForResult(EditReplyActivity.createIntent(this, id, reply.body), REQUEST_EDIT_REPLY);
                break;
            }
        }
    }

    // 将回复框显示出来，并设置回复标题
    private void quoteReply(long id) {
        // The box opens even when the id matches no loaded post. In that case the hint and the
        // target stay as they were.
        replyBox.show();
        for (TopicDetail reply : topics) {
            if(reply.id == id) {
                replyBox.setHint("回复 " + reply.author.nickname + ":");
                // When the target changes, the current trimmed text is saved under the old key (-1
                // if no post was quoted), and the new target's draft is loaded with the cursor at
                // its end. For example, typing "hi" for post 5 and then quoting post 9 stores
                // {5:"hi"} and shows the draft for 9. Quoting the same post again keeps the text
                // as it is.
                if (replyPostId != id) {
                    String oldPostContent = StringUtils.trim(replyBox.getContent());
                    drafts.put(replyPostId, oldPostContent);
                    replyPostId = id;

                    String content = drafts.get(id);
                    replyBox.setContent(content);
                    if (StringUtils.isNotBlank(content)) {
                        replyBox.setSelection(content.length());
                    }
                }
                break;
            }
        }
    }

    /**
     * Only a team attached to one of the loaded posts can be opened.
     */
    private void openTeam(long teamId) {
        for (TopicDetail reply : topics) {
            if (reply.team != null && reply.team.id == teamId) {
                GroupNavigator.openGroup(this, reply.team.id);
                break;
            }
        }
    }

    /**
     * The id here is a post id, not a user id. The profile opened is that post's author.
     */
    private void openAuthorProfile(long id) {
        for (TopicDetail reply : topics) {
            if (reply.id == id) {
                Intent intent = UserProfileActivity.createIntent(this, reply.author.avatar,
                        reply.author.nickname, reply.author.username, reply.author.id);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * As with authors, the id is a post id. The profile opened is the user that the post is
     * addressed to (post_to).
     */
    private void openPostToProfile(long id) {
        for (TopicDetail reply : topics) {
            if (reply.id == id) {
                Intent intent = UserProfileActivity.createIntent(this, reply.post_to.avatar,
                        reply.post_to.nickname, reply.post_to.username, reply.post_to.id);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 发送回复
     *
     * @param images 要插入到回复中的图片
     */
    private void sendReply(List<String> images) {
        // Each image is added as a markdown image on its own paragraph, with the current time in
        // milliseconds as its alt text. For example, "hi" with one image u becomes
        // "hi\n\n![<millis>](u)". The reply targets replyPostId.
        String content = StringUtils.trim(replyBox.getContent());
        StringBuilder builder = new StringBuilder(content);
        if (images != null) {
            for (String image: images) {
                builder.append("\n\n![" + System.currentTimeMillis() + "](" + image + ")");
            }
        }
        showProgress();
        CommunityApi api = (CommunityApi) account;
        api.replyToPost(this, replyPostId, builder.toString(), new TopicReplyCallback(this, TopicDetail.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch down outside the reply bar's on-screen rectangle hides the keyboard and closes
        // the box if it is empty. The edges count as outside because the comparisons are strict,
        // and the event is always passed on afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN && replyBox.getVisibility() == View.VISIBLE) {
            float x = event.getX();
            float y = event.getY();
            int[] location = {0, 0};
            View replyBar = replyBox.getParentView();
            replyBar.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + replyBar.getWidth();
            int buttom = top + replyBar.getHeight();

            if (!(x > left && x < right && y > top && y < buttom)) {
                AppInitializer.hideKeyboard(this, replyBar);
                if (StringUtils.isBlank(replyBox.getContent())) {
                    replyBox.hide();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollChanged(CustomScrollView customScrollView, int x, int y, int oldx, int oldy) {
        View lastChild = customScrollView.getChildAt(customScrollView.getChildCount() - 1);
        // diff is the distance from the bottom of the viewport to the bottom of the last child, so
        // 0 means the view is scrolled exactly to the end. For example, a bottom of 3000 with a
        // height of 1000 and scrollY 2000 gives 0 and loads the next page.
        int diff = (lastChild.getBottom() - (customScrollView.getHeight() + customScrollView.getScrollY()));
        if (!isReverse() && diff == 0 && !reachedEnd && !loadingMore) {
            loadingMore = true;
            loadMoreView.setVisibility(View.VISIBLE);
            loadTopics();
        }
    }

    @Override
    public void onRefresh(Pull2RefreshView view) {
        // This uses the same guard as scroll paging. Pull-to-refresh is enabled only in reverse
        // order and is turned off once the end is reached.
        if (!reachedEnd && !loadingMore) {
            loadingMore = true;
            loadTopics();
        }
    }

    @Override
    public void onSendClick() {
        // A send with no text and no images is rejected. The box hides before sending, and
        // TopicReplyCallback reopens it on an API error. With images, they are compressed first
        // and sendReply runs from onSuccess.
        if (ImageSelector.isSelectionEmpty() && StringUtils.isBlank(replyBox.getContent())) {
            showToastById(R.string.biz_text_reply_content_empty);
        } else {
            replyBox.hide();
            if (ImageSelector.isSelectionEmpty()) {
                sendReply(null);
            } else {
                showProgress();
                ImageSelector.compressImagesHighQuality(this, this);
            }
        }
    }

    @Override
    public void onAddPhotoClick() {
        Intent intent = PictureListActivity.createIntent(this, 3);
        // The picture list's result comes back as REQUEST_PICTURE and refreshes the previews in
        // the reply box.
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    public void onSuccess(List<String> images) {
        sendReply(images);
    }

    @Override
    public void onFailure() {
        // Closes the progress dialog that onSendClick opened before compressing the images.
        dismissProgress();
        showToast("上传图片失败");
    }
}
