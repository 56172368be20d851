/*
 * Shows one FAQ entry whose title and body travel in the launching intent. newIntent packs both
 * strings, and onCreate reads them back and hands them to showContent. The body is treated as
 * Markdown, turned into HTML and then into styled text. The help menu's feedback item replaces
 * this screen with FeedbackNewActivity.
 */
package com.solvilix.community.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.MarkdownRenderer;

import org.apache.commons.lang.StringUtils;

public class FAQDetailActivity extends CommunityActivity {

  private static final String EXTRA_TITLE = "title";
  private static final String EXTRA_CONTENT = "content";

  private TextView titleView;
  private TextView contentView;

  /**
   * Keys must match those read in onCreate; null title or content is allowed and handled in
   * showContent.
   */
  public static Intent newIntent(Context context, String title, String content) {
    Intent intent = new Intent(context, FAQDetailActivity.class);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(EXTRA_CONTENT, content);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_faq_detail);

    titleView = (TextView) findViewById(R.id.title);
    contentView = (TextView) findViewById(R.id.content);

    Intent intent = getIntent();
    String title = intent.getStringExtra(EXTRA_TITLE);
    String content = intent.getStringExtra(EXTRA_CONTENT);
    showContent(title, content);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.biz_actionbar_help, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.feedback) {
      startActivity(new Intent(this, FeedbackNewActivity.class));
      // Finishing here means Back from the feedback form skips this entry.
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  private void showContent(String title, String content) {
    // trimToEmpty turns a missing title into an empty label instead of the text "null".
    titleView.setText(StringUtils.trimToEmpty(title));
    // Two-step render: MarkdownRenderer produces an HTML string, and Html.fromHtml turns it into
    // spans the TextView can show.
    contentView.setText(Html.fromHtml(MarkdownRenderer.toHtml(content)));
  }
}
