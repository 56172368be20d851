/*
 * Shows a short message thread with its subject as a list header, loads its replies, and lets the
 * user send a reply, report the other user or block them. The thread id, subject, username and
 * user id come from the extras written by createIntent. Sending shows progress and passes the text
 * to ShortMessageBlockCallback; openUrl appends a locally built reply to replies and clears the
 * input.
 */
package com.solvilix.community.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.ShortMessageReply;
import com.solvilix.model.User;
import com.solvilix.util.AppInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ShortMessageReplyActivity extends CommunityActivity implements View.OnClickListener {

  // 举报返回结果代码
  public static final int REPORT_RESULT_CODE = 18;

  // 举报返回结果携带的 userid 参数
  public static final String REPORT_USERID_EXTRA = "report_userid";

  /**
   * The extra keys here must match those read in init.
   */
  public static Intent createIntent(Context context, String subject, long messageId,
                                    String username, long userid) {
    Intent intent = new Intent(context, ShortMessageReplyActivity.class);
    intent.putExtra("subject", subject);
    intent.putExtra("id", messageId);
    intent.putExtra("username", username);
    intent.putExtra("userid", userid);
    return intent;
  }

  ListView listView;
  private EditText inputBox;
  private ImageButton sendButton;
  /**
   * -1 when the intent has no id, which makes loadReplies skip the request.
   */
  private long messageId;
  private String username;
  long userId;

  List<ShortMessageReply> replies = new ArrayList<>();
  ShortMessageReplyAdapter replyAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_short_message_reply);
    initViews();
    // initViews must run first, since init uses listView and sendButton.
    init();
  }

  private void initViews() {
    listView = (ListView) findViewById(R.id.list);
    inputBox = (EditText) findViewById(R.id.input_box_content);
    sendButton = (ImageButton) findViewById(R.id.input_box_send);
  }

  protected void init() {
    View header = LayoutInflater.from(this)
        .inflate(R.layout.biz_item_message_head, null);
    TextView subjectView = (TextView) header.findViewById(R.id.subject);
    subjectView.setText(getIntent().getStringExtra("subject"));
    messageId = getIntent().getLongExtra("id", -1);
    username = getIntent().getStringExtra("username");
    userId = getIntent().getLongExtra("userid", -1);
    replyAdapter = new ShortMessageReplyAdapter(this, username);
    // The subject header sits above the replies and scrolls with them.
    listView.addHeaderView(header);
    listView.setAdapter(replyAdapter);
    sendButton.setOnClickListener(this);
    loadReplies();
  }

  private void loadReplies() {
    // With no valid id nothing is fetched and only the header shows.
    if (messageId >= 0) {
      showProgress();
      ShortMessageReplyLoadCallback callback = new ShortMessageReplyLoadCallback(this, ShortMessageReply.class);
      ((CommunityApi) account).getMessageReplies(this, messageId, callback);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.biz_actionbar_message_detail, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * The report dialog's confirm button is handled by ReplyDismissClickListener; cancel only closes
   * it. super is called whatever the item.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.report) {
      new AlertDialog.Builder(this)
          .setMessage("我们已经收到了你的举报。点击确认后，你以后不会收到这个用户的消息，当前的消息也会被删除。")
          .setTitle("举报")
          .setPositiveButton("确定", new ReplyDismissClickListener(this))
          .setNegativeButton("取消", null)
          .create()
          .show();

    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onClick(View v) {
    if (v == sendButton) {
      sendReply();
    }
  }

  /**
   * 给出反馈，则发送
   */
  private void sendReply() {
    String action = inputBox.getText().toString();
    // Whitespace-only input is refused with a toast; otherwise the text is sent as typed,
    // untrimmed.
    if (StringUtils.isBlank(action)) {
      showToast("请写点什么！");
    } else {
      showProgress();
      ((CommunityApi) account).replyMessage(this, messageId, action, new ShortMessageBlockCallback(this, action));
    }
  }

  /**
   * Same pattern MessageAdapter uses for updateAt, formatting in the device's default time zone.
   */
  private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

  /**
   * 一旦提交操作反馈，则在当前列表末尾追加一个item并且粘贴操作内容，刷新
   */
  void openUrl(String url) {
    // Builds the reply locally from the signed-in user and the current time, so the list updates
    // without refetching.
    User user = AccountManager.getUser(this);
    ShortMessageReply reply = new ShortMessageReply();
    reply.body = url;
    reply.createAt = df.format(new Date());
    reply.user.toAuthor(user);
    replies.add(reply);
    // The whole list is handed to the adapter again so it redraws with the new item at the end.
    replyAdapter.setReplies(replies);

    inputBox.setText("");
    AppInitializer.hideKeyboard(this, inputBox);
  }

  public void blockUser() {
    // Blocks by the userId from the intent, -1 when that extra was absent;
    // ShortMessageReportCallback receives the result.
    showProgress();
    ((CommunityApi) account).blockMessageUser(this, userId, new ShortMessageReportCallback(this));
  }
}
