/*
 * Shows the thread for one feedback item and lets the user answer it. The thread is fetched
 * through CommunityApi, and showFeedback turns it into a list of replies serialized with Gson.
 * That JSON is passed to a bundled HTML page in a WebView by calling its convert function. The
 * page signals that rendering is done by navigating to a custom URL, which the WebViewClient
 * catches to hide the progress dialog. Replies are written in a ReplyTopicView footer and can
 * carry photos from the shared ImageSelector; they are uploaded the same way as in
 * FeedbackNewActivity before replyFeedback posts the text. stateSaved decides whether the
 * selection is cleared on destroy.
 */
package com.solvilix.community.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.solvilix.CommonWebView;
import com.solvilix.account.AccountManager;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.media.LinkRouter;
import com.solvilix.community.model.FeedbackReply;
import com.solvilix.community.view.ReplyTopicView;
import com.solvilix.util.AppInitializer;
import com.solvilix.util.ThemeHelper;
import com.solvilix.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 回复帮助反馈
 *
 */

@SuppressLint("SetJavaScriptEnabled")
public class FeedbackReplyActivity extends CommunityActivity
    implements View.OnClickListener, ImageSelector.SelectionCallback, ReplyTopicView.ReplyActionListener {

  /**
   * Status values from the launching intent. Only STATUS_CLOSED hides the reply footer.
   */
  private static final int STATUS_PENDING = 0;
  private static final int STATUS_CLOSED = 2;

  private static final int REQUEST_CODE_PICK_IMAGE = 0x20;

  private CommonWebView webView;
  ReplyTopicView replyFooter;

  private long replyId;
  private String username;
  private String replyJson;
  /**
   * Rows sent to the page. showFeedback appends the whole thread, and openUrl swaps in a single
   * new reply.
   */
  private List<FeedbackReply.Reply> replies = new ArrayList<FeedbackReply.Reply>();

  private boolean stateSaved = false;

  public static Intent newIntent(Context context, long replyId, int status) {
    Intent intent = new Intent(context, FeedbackReplyActivity.class);
    intent.putExtra("reply_id", replyId);
    intent.putExtra("status", status);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_feedback_reply);

    webView = (CommonWebView) findViewById(R.id.html);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new ReplyWebViewClient());

    replyFooter = new ReplyTopicView(this, (ViewGroup) findViewById(R.id.footer));
    replyFooter.setHint("回复管理员：");
    replyFooter.setReplyActionListener(this);

    this.username = AccountManager.getUser(this).username;
    Intent intent = getIntent();
    // -1 marks a missing id and is passed to getFeedback unchanged. A missing status defaults to
    // pending, so the footer shows.
    replyId = intent.getLongExtra("reply_id", -1);
    int status = intent.getIntExtra("status", STATUS_PENDING);
    if (status != STATUS_CLOSED) {
      replyFooter.show();
    } else {
      replyFooter.hide();
    }

    // On recreation, restore the draft and rebuild the footer's thumbnails from the surviving
    // ImageSelector selection. A fresh open clears the selection instead.
    if (savedInstanceState != null) {
      String content = savedInstanceState.getString("content");
      if (StringUtils.isNotBlank(content)) {
        replyFooter.setContent(content);
      }
      replyFooter.refreshImages();
    } else {
      ImageSelector.clear();
    }
    loadReplies();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_PICK_IMAGE) {
      // Only result code 34 refreshes the footer's thumbnails.
      if (resultCode == 34) {
        replyFooter.refreshImages();
      }
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    String content = replyFooter.getContent();
    if (StringUtils.isNotBlank(content)) {
      outState.putString("content", content);
    }
    stateSaved = true;
  }

  @Override protected void onDestroy() {
    // The WebView is detached from its parent before destroy(). Any exception is only printed, so
    // the selection cleanup below still runs.
    if (webView != null) {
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
    if (!stateSaved) {
      ImageSelector.clearSelection();
    }
    super.onDestroy();
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.reply) {
      // Posts the footer text with no images and then hides the keyboard.
      submitWithImages((List<String>) null);
      AppInitializer.hideKeyboard(FeedbackReplyActivity.this, v);
    }
  }

  @Override protected void onResume() {
    // Re-applies show or hide to match the footer container's current visibility, so a closed
    // thread stays without a footer after resume.
    if (replyFooter.getParentView().getVisibility() == View.VISIBLE) {
      replyFooter.show();
    } else {
      replyFooter.hide();
    }
    stateSaved = false;
    super.onResume();
  }

  private void loadReplies() {
    showProgress();
    ((CommunityApi) account).getFeedback(this, replyId,
        new FeedbackReplyCallback(this, FeedbackReply.class));
  }

  private class ReplyWebViewClient extends WebViewClient {

    /**
     * The page navigates here when convert has finished drawing; shouldOverrideUrlLoading treats
     * it as a signal and never loads it.
     */
    private static final String RENDER_FINISH_URL = "shanbayfeedback://renderfinish";

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Runs after every page load. renderReplies does nothing while replyJson is blank, so only
      // loads after showFeedback draw anything.
      renderReplies(false);
    }

    /**
     * Always returns true, so the WebView itself never navigates. Links go to LinkRouter first;
     * unrouted http or https links open in an outside viewer, and any other scheme is dropped. A
     * missing viewer is ignored.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.startsWith(RENDER_FINISH_URL)) {
        dismissProgress();
        view.setVisibility(View.VISIBLE);
      } else if (!LinkRouter.route(FeedbackReplyActivity.this, url)) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
          } catch (Exception ignored) {
          }
        }
      }
      return true;
    }
  }

  /**
   * The original report becomes the first row, labelled with the fixed self name. Replies whose
   * replierName equals the signed-in username get the same label. Every timestamp is reformatted
   * as relative time before the list is serialized, and loading the asset page then triggers
   * renderReplies through onPageFinished.
   */
  void showFeedback(FeedbackReply.FeedbackMeta feedback) {
    FeedbackReply.Reply reply = new FeedbackReply.Reply();
    reply.content = feedback.content;
    reply.replierName = "我";
    reply.replyTime = TimeFormatter.toTimeAgo(feedback.reportTime);
    replies.add(reply);

    if (feedback.feedbackReplies != null) {
      for (FeedbackReply.Reply r : feedback.feedbackReplies) {
        if (StringUtils.equals(r.replierName, username)) {
          r.replierName = "我";
        }
        r.replyTime = TimeFormatter.toTimeAgo(r.replyTime);
        replies.add(r);
      }
    }
    replyJson = new Gson().toJson(replies);
    webView.loadUrl("file:///android_asset/feedback/feedback.html");
  }

  /**
   * Builds a javascript: URL such as convert([...],false,true). The raw JSON is the first
   * argument, then the scroll flag, then night mode, which is the inverse of the day-mode check.
   */
  private void renderReplies(boolean scrollToBottom) {
    if (StringUtils.isNotBlank(replyJson)) {
      boolean nightMode = !ThemeHelper.isDayMode((Context) this);
      StringBuilder builder = new StringBuilder("javascript:convert(");
      builder.append(replyJson).append(",");
      builder.append(scrollToBottom).append(",");
      builder.append(nightMode).append(")");
      webView.loadUrl(builder.toString());
    }
  }

  /**
   * Clears the list so the JSON holds only this one reply, stamped now with the localized self
   * label, and renders it with scrollToBottom true.
   */
  void openUrl(String content) {
    FeedbackReply.Reply reply = new FeedbackReply.Reply();
    reply.content = content;
    reply.replierName = getString(R.string.biz_text_sms_me);
    reply.replyTime = TimeFormatter.toTimeAgo(new Date());

    replies.clear();
    replies.add(reply);
    replyJson = new Gson().toJson(replies);
    renderReplies(true);
  }

  // ReplyTopicView.ReplyActionListener

  @Override public void onSendClick() {
    // Same three-way check as in FeedbackNewActivity: blank text gives a toast, no photos posts at
    // once, and photos compress first and post through onSuccess.
    if (StringUtils.isBlank(StringUtils.trim(replyFooter.getContent()))) {
      showToastById(R.string.biz_text_content_empty);
    } else if (ImageSelector.isSelectionEmpty()) {
      submitWithImages((List<String>) null);
    } else {
      showProgress();
      ImageSelector.compressImages(this, this);
    }
  }

  /**
   * Builds the same Markdown image suffix as in FeedbackNewActivity and passes the builder to
   * FeedbackSendCallback along with the request.
   */
  public void submitWithImages(List<String> urls) {
    String content = StringUtils.trim(replyFooter.getContent());
    StringBuilder builder = new StringBuilder(content);
    if (urls != null) {
      for (String url : urls) {
        builder.append("\n\n![" + System.currentTimeMillis() + "](" + url + ")");
      }
    }
    showProgress();
    ((CommunityApi) account).replyFeedback(FeedbackReplyActivity.this, this.replyId, builder.toString(),
        new FeedbackSendCallback(this, builder));
  }

  @Override public void onAddPhotoClick() {
    Intent intent = PictureListActivity.createIntent(this, 3);
    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
  }

  @Override public void onSuccess(List<String> urls) {
    submitWithImages(urls);
  }

  @Override public void onFailure() {
    dismissProgress();
    showToast("上传图片失败");
  }
}
