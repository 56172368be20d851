/*
 * Loads a help article by slug and shows it in a WebView styled for the current day or night
 * theme. onCreate sets up the WebView with a single-column layout, a custom user agent and a font
 * size taken from a dimension resource, and then asks CommunityApi for the article through
 * HelpDetailCallback. wrapHtml wraps article HTML in a page that links the matching stylesheet.
 * HelpWebViewClient keeps links under its own base URL inside the WebView and routes or hands off
 * all others.
 */
package com.solvilix.community.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvilix.CommonWebView;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.LinkRouter;
import com.solvilix.community.model.HelpDetail;
import com.solvilix.util.AppInitializer;
import com.solvilix.util.ThemeHelper;

import org.apache.commons.lang.StringUtils;

public class HelpDetailActivity extends CommunityActivity {

  private static final String EXTRA_SLUG = "slug";

  CommonWebView webView;
  private HelpWebViewClient webViewClient;

  public static Intent newIntent(Context context, String slug) {
    Intent intent = new Intent(context, HelpDetailActivity.class);
    intent.putExtra(EXTRA_SLUG, slug);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_help_detail);

    webViewClient = new HelpWebViewClient();
    webView = (CommonWebView) findViewById(R.id.html);

    webView.setWebViewClient(webViewClient);
    WebSettings settings = webView.getSettings();
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setUserAgentString(getUserAgent());
    settings.setDefaultFontSize(getTextSizePx());

    AppInitializer.initActivity(this);
    // The slug extra goes to openUrl as-is and is sent to getHelpDetail, not loaded as a URL.
    openUrl(getIntent().getStringExtra(EXTRA_SLUG));
  }

  @Override protected void onDestroy() {
    // Detaches the WebView before destroying it, and prints any failure instead of letting it
    // block super.onDestroy.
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
    super.onDestroy();
  }

  private void openUrl(String url) {
    showProgress();
    getCommunityApi().getHelpDetail(this, url, new HelpDetailCallback(this, HelpDetail.class));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.biz_actionbar_help, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.feedback) {
      startActivity(new Intent(this, FeedbackNewActivity.class));
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Picks style.css or style.night.css by theme and puts the article inside body. The relative
   * href depends on the base URL the page is loaded with.
   */
  final String wrapHtml(String html) {
    StringBuilder builder = new StringBuilder();
    if (ThemeHelper.isDayMode((Context) this)) {
      builder.append("<HTML><HEAD><LINK href=\"help/css/style.css\" ")
          .append("type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");
    } else {
      builder.append("<HTML><HEAD><LINK href=\"help/css/style.night.css\" ")
          .append("type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");
    }
    builder.append(html);
    builder.append("</body></HTML>");
    return builder.toString();
  }

  private class HelpWebViewClient extends WebViewClient {
    private final String baseUrl = "http://www.wordapp.example/";

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override public void onPageFinished(WebView view, String url) {
      // Resets the scroll position to the top after each load, including pages opened by following
      // links.
      webView.scrollTo(0, 0);
      super.onPageFinished(view, url);
    }

    /**
     * Always returns true. URLs with the base prefix are reloaded in this WebView by hand; others
     * try LinkRouter, then an outside viewer for http or https, and any other scheme is dropped.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (StringUtils.startsWith(url, baseUrl)) {
        webView.loadUrl(url);
      } else if (!LinkRouter.route(HelpDetailActivity.this, url)) {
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
   * Converts a pixel dimension to scaled units for setDefaultFontSize, which expects that unit.
   * Example: 34 px at scaledDensity 2.0 gives 17, and any fraction is cut off by the int cast.
   */
  private int getTextSizePx() {
    float px = getResources().getDimension(R.dimen.textsize17);
    return (int) (px / getResources().getDisplayMetrics().scaledDensity);
  }

  /**
   * Builds "package/version (Android,release,model,manufacturer)"; if the package lookup fails,
   * version stays "unknown".
   */
  private String getUserAgent() {
    String VERSION = "unknown";
    try {
      VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new StringBuilder().append(getPackageName())
        .append("/")
        .append(VERSION)
        .append(" (")
        .append("Android")
        .append(",")
        .append(Build.VERSION.RELEASE)
        .append(",")
        .append(Build.MODEL)
        .append(",")
        .append(Build.MANUFACTURER)
        .append(")")
        .toString();
  }
}
