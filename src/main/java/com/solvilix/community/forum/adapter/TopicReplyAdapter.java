/*
 * Lists TopicDetail rows, each showing the relative time, the author's nickname, the thread title
 * and the body rendered from Markdown. setTopics copies in a new list and refreshes the views.
 * getView reuses row views through ReplyViewHolder and stores the row position as each clickable
 * view's tag. onClick reads that tag back, fetches the topic and calls the listener: an author tap
 * reports the author, and a title or content tap reports the thread id and a group name built from
 * the forum's slug and title.
 */
package com.solvilix.community.forum.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.GroupNameUtils;
import com.solvilix.community.media.MarkdownRenderer;
import com.solvilix.community.model.Author;
import com.solvilix.community.model.TopicDetail;
import com.solvilix.util.ThemeHelper;
import com.solvilix.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class TopicReplyAdapter extends BaseAdapter implements View.OnClickListener {

  private Context context;
  private LayoutInflater inflater;
  /**
   * The adapter's own list; setTopics replaces its contents rather than keeping the caller's list.
   */
  private List<TopicDetail> topics = new ArrayList<>();
  /**
   * Handed to TimeFormatter.toTimeAgo together with each topic's time.
   */
  private static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
  private TopicReplyListener listener;

  @Override
  public Object getItem(int i) {
    return getTopic(i);
  }

  /**
   * Receives row clicks routed through onClick.
   */
  public interface TopicReplyListener {
    public void onAuthorClick(Author author);

    public void onTopicClick(long topic, String title);
  }

  public TopicReplyAdapter(Context context, TopicReplyListener listener) {
    this.context = context;
    this.listener = listener;
    this.inflater = LayoutInflater.from(context);
  }

  public void setTopics(List<TopicDetail> topics) {
    // A null list is ignored and the current rows stay.
    if (topics != null) {
      this.topics.clear();
      this.topics.addAll(topics);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return topics.size();
  }

  public TopicDetail getTopic(int position) {
    // Returns null outside 0..size-1, so getItem and onClick get null rather than an exception for
    // out-of-range positions.
    return position >= 0 && position < topics.size() ? topics.get(position) : null;
  }

  @Override
  public long getItemId(int i) {
    // Every row reports id 0, so rows are identified by position instead.
    return 0;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    // Inflates with a null parent and keeps the looked-up views in a holder on the view's tag, so
    // recycled rows skip findViewById.
    if (view == null) {
      ReplyViewHolder holder = new ReplyViewHolder();

      view = this.inflater.inflate(R.layout.biz_item_reply_me, null);

      holder.dateView = (TextView) view.findViewById(R.id.date);
      holder.authorView = (TextView) view.findViewById(R.id.author);
      holder.titleView = (TextView) view.findViewById(R.id.title);
      holder.contentView = (TextView) view.findViewById(R.id.content);


      view.setTag(holder);
    }

    ReplyViewHolder holder = (ReplyViewHolder) view.getTag();

    TopicDetail topic = getTopic(i);

    if (topic != null) {

      String date = TimeFormatter.toTimeAgo(topic.time, DATE_FORMAT);
      holder.dateView.setText(date);
      holder.authorView.setText(topic.author.nickname);
      // The position tag is read back in onClick. It is reset on every bind because a recycled
      // view still carries the previous row's position.
      holder.authorView.setTag(i);
      holder.authorView.setOnClickListener(this);

      holder.titleView.setText(topic.thread.title);
      holder.titleView.setTag(i);
      holder.titleView.setOnClickListener(this);

      // The link colour follows the day/night theme, and LinkMovementMethod makes links inside the
      // body tappable.
      holder.contentView.setLinkTextColor(ThemeHelper.getDayNightColor(this.context, R.color.base_green));
      holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
      // Markdown becomes HTML, then a Spanned. Surrounding whitespace, trailing line breaks
      // included, is trimmed while the spans are kept.
      CharSequence content = Html.fromHtml(MarkdownRenderer.toHtml(topic.body));
      // Any character at or below a space counts as whitespace. For a rendered "hi\n\n", start
      // stays 0 and end drops from 4 to 2, giving "hi".
      int start = 0, end = content.length();
      while (start < end && content.charAt(start) <= ' ') start++;
      while (end > start && content.charAt(end - 1) <= ' ') end--;
      holder.contentView.setText(content.subSequence(start, end));
      holder.contentView.setTag(i);
      holder.contentView.setOnClickListener(this);
    }

    return view;
  }

  private class ReplyViewHolder {
    public TextView dateView;
    public TextView authorView;
    public TextView titleView;
    public TextView contentView;
  }

  @Override
  public void onClick(View view) {
    // The clicked view's id picks the callback, and its tag holds the row position set in getView.
    int id = view.getId();
    TopicDetail topic = getTopic((Integer) view.getTag());
    if (topic != null && this.listener != null) {
      if (id == R.id.author) {
        this.listener.onAuthorClick(topic.author);
      } else if (id == R.id.content || id == R.id.title) {
        // The title passed on is a group name from the forum's slug and title, not the thread's
        // own title.
        String title = GroupNameUtils.getGroupName(topic.thread.forum.slug, topic.thread.forum.title);
        this.listener.onTopicClick(topic.thread.id, title);
      }
    }
  }
}
