package com.solvilix.community.checkin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvilix.CommonWebView;
import com.solvilix.account.AccountManager;
import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.community.sync.CheckinPageResolver;
import com.solvilix.model.Model;
import com.solvilix.model.User;
import com.solvilix.net.ApiModel;
import com.solvilix.util.SharedPrefs;
import com.solvilix.util.StudyMilestones;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * JavaScript must stay enabled, since both renderData and updateDiary reach the page as
 * javascript: URLs.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CheckinWebFragment extends BaseFragment<ApiModel> {
  /**
   * The current user id is appended to this key, so each account keeps its own rating-prompt flag.
   */
  private final String praisedFlagKey = "has_praised_app";

  private CommunityActivity activity;
  /**
   * Stays null until onActivityCreated parses the arguments. The menu, share and diary paths check
   * it first.
   */
  private Checkin checkin;
  private ShareWindow shareBar;
  private CommonWebView webView;
  /**
   * Created once per view and reused. showAwardDialog skips it while it is already added.
   */
  private ShareDetailDialog awardDialog;
  /**
   * The host activity, notified after each finished page load.
   */
  private PageRenderListener renderListener;

  /**
   * Produces "SolvilixPackageName/<package> SolvilixAppVersion/<versionCode> <WebView default
   * agent>". If the package lookup fails, the WebView's default agent is returned unchanged.
   */
  private String buildUserAgent() {
    String userAgent = this.webView.getSettings().getUserAgentString();
    try {
      PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
      String temp = StringUtils.replace(USER_AGENT_FORMAT, "{packageName}", packageInfo.packageName);
      // If filling in the version or the raw agent throws, the partly filled template, with the
      // package name set, becomes the agent.
      try {
        temp = StringUtils.replace(temp, "{version}", packageInfo.versionCode + "");
        userAgent = StringUtils.replace(temp, "{rawUserAgent}", userAgent);
      } catch (Exception e) {
        userAgent = temp;
      }
    } catch (Exception e) {
    }
    log("user agent:" + userAgent);
    return userAgent;
  }

  private static final String USER_AGENT_FORMAT =
      "SolvilixPackageName/{packageName} SolvilixAppVersion/{version} {rawUserAgent}";

  public static CheckinWebFragment newInstance(Checkin checkin) {
    CheckinWebFragment fragment = new CheckinWebFragment();
    Bundle bundle = new Bundle();
    // Serialized with Model.toJson under checkin_info, the same key that onActivityCreated reads
    // back.
    bundle.putString("checkin_info", Model.toJson(checkin));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must be a CommunityActivity that also implements PageRenderListener, or these casts
    // throw ClassCastException.
    this.activity = (CommunityActivity) activity;
    this.renderListener = (PageRenderListener) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call, onCreateOptionsMenu never runs and the diary menu item never appears.
    this.setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.biz_fragment_checked, container, false);
    this.awardDialog = new ShareDetailDialog();
    this.webView = (CommonWebView) view.findViewById(R.id.html);
    this.shareBar = new ShareWindow(getActivity());
    // Share-bar taps reach shareWeibo, shareWechat(false), shareQzone and showAwardDialog through
    // ShareBarListener.
    this.shareBar.setListener2(new ShareBarListener(this));
    return view;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.biz_actionbar_checkin, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The item is ignored until the Checkin has been parsed.
    if (item.getItemId() == R.id.add_usernote && this.checkin != null) {
      openDiaryEditor();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // DiaryEditCallback finishes the editor with result code 100, which is the same value as the
    // request code.
    if (requestCode == REQUEST_DIARY_EDIT && resultCode == REQUEST_DIARY_EDIT) {
      Bundle bundle = data.getExtras();
      String content = bundle.getString("content");
      if (content != null && this.checkin != null) {
        // Kept on the model so a later openDiaryEditor call starts from the edited text.
        this.checkin.userNote = content;
        // escape the note so it stays inside the quoted JS string argument
        String escaped = content.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r");
        // A note it's is escaped to it\'s, so the page receives javascript:updateDiary('it\'s').
        String replacedStr = JS_UPDATE_DIARY_TEMPLATE.replace("{data}", escaped);
        this.webView.loadUrl(replacedStr);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // init webview
    this.webView.getSettings().setUserAgentString(this.buildUserAgent());
    this.webView.getSettings().setJavaScriptEnabled(true);

    // The client must be in place before loading. Otherwise renderCheckinData would not run and
    // native URLs would not be intercepted.
    this.webView.setWebViewClient(new CheckinWebViewClient());
    // load data
    String checkinInfo = getArguments().getString("checkin_info");
    // A blank argument loads nothing and leaves checkin null.
    if (StringUtils.isNotBlank(checkinInfo)) {
      this.checkin = Model.fromJson(checkinInfo, Checkin.class);
      String url = CheckinPageResolver.getCheckinPagePath(getActivity());
      if (StringUtils.isBlank(url)) {
        url = "/android_asset/checkin/index.html";
      }
      log("checkin_url:" + url);
      this.webView.loadUrl("file://" + url);
    }
  }

  @Override
  public void onDestroy() {
    // The WebView is detached from its parent before it is destroyed. Exceptions are only logged,
    // so super.onDestroy() still runs.
    if (this.webView != null) {
      try {
        ViewGroup parent = (ViewGroup) this.webView.getParent();
        if (parent != null) {
          parent.removeView(this.webView);
        }
        this.webView.removeAllViews();
        this.webView.destroy();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.onDestroy();
  }

  /**
   * Requires a non-null checkin. The page is only loaded after checkin is parsed, so the call from
   * onPageFinished meets this.
   */
  private void renderCheckinData() {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("checkin_days", checkin.numCheckinDays);
    // In the loop below, this is replaced by the bdc task count when such a task exists.
    data.put("words", checkin.tasks);
    data.put("has_weibo", true);
    data.put("special_day", StudyMilestones.isMilestoneDay(checkin.numCheckinDays));
    if (StringUtils.isNotBlank(checkin.userNote)) {
      data.put("diary", checkin.userNote);
    }
    // WeChat availability and the nickname need a live Activity, so they are left out when the
    // fragment is detached.
    if (isActivityAttached()) {
      data.put("has_weixin", WeChatShare.register(getActivity()));
      // set user name
      User user = AccountManager.getUser(getActivity());
      if (user != null && StringUtils.isNotBlank(user.nickname)) {
        data.put("user_name", user.nickname);
      }
    }

    // populate 其他任务的完成情况
    int totalUsedTime = 0;
    for (int i = 0; i < checkin.tasks.size(); i++) {
      Checkin.Task te = checkin.tasks.get(i);
      // This counts completed items, so a task with numToday 50 and numLeft 20 reports 30.
      int entry = (te.meta.numToday - te.meta.numLeft);
      // Time is summed over every task, including tasks whose names are not mapped below.
      totalUsedTime += te.meta.usedTime;
      if ("bdc".equals(te.name)) {
        data.put("words", entry);
      } else if ("read".equals(te.name)) {
        data.put("reading", entry);
      } else if ("sentence".equals(te.name)) {
        data.put("sentences", entry);
      } else if ("listen".equals(te.name)) {
        data.put("listening", entry);
      }
    }
    data.put("time", totalUsedTime);
    // The map becomes a JSON object literal inside javascript:renderData(...), which the page
    // evaluates.
    String replacedStr = JS_RENDER_DATA_TEMPLATE.replace("{data}", Model.toJson(data));
    this.webView.loadUrl(replacedStr);
  }

  private void showRatingDialog() {
    // No dialog is built when detached, since AlertDialog needs the Activity.
    if (isActivityAttached()) {
      new AlertDialog.Builder(getActivity())
          .setMessage("\n 觉得不错的话，给个好评吧 ^_^ \n")
          .setPositiveButton("去评价", new RateAppClickListener(this))
          .setNegativeButton("取消", null).create()
          .show();
    }
  }

  private String extractQueryParam(String paramName, String url) {
    // For ".../show?a=1&bg=#80FFFFFF&b=2" the captured value is "#80FFFFFF", without the other
    // parameters.
    Pattern pattern = Pattern.compile("\\?(?:.+&)?" + paramName + "=(.*?)(?:&.*)?$");
    Matcher matcher = pattern.matcher(url);
    // No match returns an empty string, which then fails the color check in the URL handler.
    if (matcher.find()) {
      String result = matcher.group(1);
      // Strips any leftover ? and name= text from the captured value.
      result = result.replace("?", "");
      result = result.replace(paramName + "=", "");
      return result;
    } else {
      return "";
    }
  }

  public interface PageRenderListener {
    void onPageRendered();
  }

  final void shareWeibo() {
    // Requires the Checkin, its messages and an attached Activity, otherwise the tap does nothing.
    if (this.checkin != null && this.checkin.msgs != null && isActivityAttached()) {
      String txt = this.checkin.msgs.getWeibo();
      WeiboSharing.share(getActivity(), this.checkin.id, txt, this.checkin.shareUrls.weibo, this.checkin.shareImage);
    }
  }

  /**
   * uploadCheckin is passed straight to shareCheckin. Chat shares from the page pass true, while
   * moments and share-bar taps pass false.
   */
  final void shareWechat(boolean uploadCheckin) {
    if (this.checkin != null && this.checkin.msgs != null && isActivityAttached()) {
      String txt = this.checkin.msgs.getWechat();
      WeChatShare.getInstance().shareCheckin(getActivity(), txt,
          "英语很难学，我们有方法。坚持不容易，请一道前行。示例网。",
          this.checkin.shareUrls.wechat, this.checkin.id, uploadCheckin);
    }
  }

  final void shareQzone() {
    if (this.checkin != null && this.checkin.msgs != null && isActivityAttached()) {
      String txt = this.checkin.msgs.getQzone();
      // The same text is passed for both text arguments.
      QzoneAvailability.getInstance().share(this.activity, txt, txt, this.checkin.shareUrls.qzone, this.checkin.id);
    }
  }

  /**
   * {data} is replaced by a JSON object for renderData, or by escaped note text inside quotes for
   * updateDiary.
   */
  private static final String JS_RENDER_DATA_TEMPLATE = "javascript:renderData({data})";
  private static final String JS_UPDATE_DIARY_TEMPLATE = "javascript:updateDiary('{data}')";

  /**
   * These are page-to-native signals. Each is matched exactly against the navigated URL, except
   * the share-container URL, which is matched as a prefix so it can carry a bg query.
   */
  private static final String URL_CHECKIN_RENDERED = "solvilix.native.app://checkin/rendered/";
  private static final String URL_AWARD_DETAIL = "solvilix.native.app://checkin/award/detail/";
  private static final String URL_SHARE_WEIBO = "solvilix.native.app://checkin/share/weibo/";
  private static final String URL_SHARE_WEIXIN_CHAT = "solvilix.native.app://checkin/share/weixinchat/";
  private static final String URL_SHARE_WEIXIN_MOMENTS = "solvilix.native.app://checkin/share/weixinmoments/";
  private static final String URL_NOTE_EDIT = "solvilix.native.app://checkin/note/edit/";
  private static final String URL_SHARE_BAR_SHOW = "solvilix.native.app://checkin/share/bar/show";
  private static final String URL_SHARE_CONTAINER_SHOW = "solvilix.native.app://checkin/share/container/show";

  /**
   * This is also the result code expected back from the diary editor.
   */
  private static final int REQUEST_DIARY_EDIT = 100;

  private class CheckinWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      // Rendering happens on every finished load, before the rating prompt and the host callback.
      renderCheckinData();
      if (isActivityAttached()) {
        Context appCtx = getActivity().getApplicationContext();
        // The flag is saved before the dialog shows, so later loads for the same user id skip the
        // prompt whichever button is chosen.
        if (!hasPraisedApp(appCtx)) {
          setPraisedFlag(appCtx, true);
          showRatingDialog();
        }
      }

      if (renderListener != null) {
        renderListener.onPageRendered();
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // The rendered signal is accepted but triggers nothing.
      if (StringUtils.equals(URL_CHECKIN_RENDERED, url)) {
        // checkin data rendered
      } else if (StringUtils.equals(URL_AWARD_DETAIL, url)) {
        showAwardDialog();
      } else if (StringUtils.equals(URL_SHARE_WEIBO, url)) {
        shareWeibo();
      } else if (StringUtils.equals(URL_SHARE_WEIXIN_CHAT, url)) {
        shareWechat(true);
      } else if (StringUtils.equals(URL_SHARE_WEIXIN_MOMENTS, url)) {
        shareWechat(false);
      } else if (StringUtils.equals(URL_NOTE_EDIT, url) && checkin != null) {
        openDiaryEditor();
        webView.requestFocus(View.FOCUS_DOWN);
      } else if (StringUtils.startsWith(url, URL_SHARE_CONTAINER_SHOW)) {
        // For ...container/show?bg=#80FFFFFF the color is applied. A missing or malformed value
        // leaves the color as it is, and the bar is still shown.
        String colorStr = extractQueryParam("bg", url);
        Pattern pattern = Pattern.compile("^#[0-9a-fA-F]{8}$");
        if (pattern.matches(pattern.pattern(), colorStr)) {
          setShareBarColor(colorStr);
        }
        showShareBar();
      }
      // Returns true for every URL, so the WebView navigates to none of them, whether matched or
      // not.
      return true;
    }
  }

  private void showShareBar() {
    // Both the Activity and the share bar must exist, and the bar stays null until onCreateView
    // runs.
    if (!isActivityAttached() || this.shareBar == null) {
      return;
    }
    this.shareBar.show();
  }

  private void setShareBarColor(String colorStr) {
    if (!isActivityAttached() || this.shareBar == null) {
      return;
    }
    this.shareBar.setContainerColor(colorStr);
  }

  private void openDiaryEditor() {
    if (this.checkin == null || !isActivityAttached()) {
      return;
    }
    Intent intent =
        CheckinDiaryActivity.createIntent(getActivity(), this.checkin.id, this.checkin.userNote);
    // The result returns to onActivityResult under REQUEST_DIARY_EDIT.
    startActivityForResult(intent, REQUEST_DIARY_EDIT);
  }

  final void showAwardDialog() {
    if (isActivityAttached()) {
      FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
      fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
      // The dialog is shown only when it exists and isAdded() returns false.
      if (this.awardDialog != null && !this.awardDialog.isAdded()) {
        this.awardDialog.show(fragmentTransaction, "dialog");
      }
    }
  }

  private void setPraisedFlag(Context context, boolean flag) {
    if (context != null) {
      // A null context stores nothing.
      SharedPrefs.saveBoolean(context, this.praisedFlagKey + AccountManager.getUserId(context), flag);
    }
  }

  private boolean hasPraisedApp(Context context) {
    // A null context reads as not praised, and so does a user id with no saved flag.
    return context == null ?
        false :
        SharedPrefs.getBoolean(context, this.praisedFlagKey + AccountManager.getUserId(context), false);
  }
}
