/*
 * Lists topic threads with title, author nickname and a count, replacing its contents on each
 * setThreads call. Each bind attaches a TopicThreadClickListener to the row's container. That
 * listener reads back through getThread and the package-visible context field to open the thread's
 * detail screen.
 */
package com.solvilix.community.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.TopicThread;
import com.solvilix.community.view.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

public class TopicThreadAdapter extends BaseAdapter {
  /**
   * Package-private because TopicThreadClickListener uses it to build and start the detail intent.
   */
  Context context;
  private List<TopicThread> threads = new ArrayList<TopicThread>();

  public TopicThreadAdapter(Context context) {
    this.context = context;
  }

  /**
   * Replaces the contents; a null list keeps the current list and skips the refresh.
   */
  public void setThreads(List<TopicThread> topicThreads) {
    if (topicThreads != null) {
      this.threads.clear();
      this.threads.addAll(topicThreads);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return this.threads.size();
  }

  /**
   * Returns null at or past the end; negative positions are not checked.
   */
  public TopicThread getThread(int position) {
    return position < this.threads.size() ? this.threads.get(position) : null;
  }

  @Override
  public Object getItem(int position) {
    return getThread(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TopicThreadAdapter.TopicThreadViewHolder topicThreadViewHolder;
    // A LayoutInflater is fetched from the context for each newly created row, and the holder
    // caches four views on its tag.
    if (convertView == null) {
      topicThreadViewHolder = new TopicThreadViewHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.biz_item_group_post, null);
      topicThreadViewHolder.titleView = (TextView) convertView.findViewById(R.id.post_name);
      topicThreadViewHolder.authorView = (TextView) convertView.findViewById(R.id.post_author);
      topicThreadViewHolder.replyNumView = ((DrawableTextView) convertView.findViewById(R.id.post_reply_num));
      topicThreadViewHolder.container = ((LinearLayout) convertView.findViewById(R.id.container));
      convertView.setTag(topicThreadViewHolder);
    }
    TopicThreadAdapter.TopicThreadViewHolder holder = (TopicThreadAdapter.TopicThreadViewHolder) convertView.getTag();
    TopicThread thread = getThread(position);
    if (thread != null) {
      holder.titleView.setText(thread.title);
      holder.authorView.setText(thread.author.nickname);
      // The reply-count view shows the thread's numAuthors field, converted to text with
      // String.valueOf.
      holder.replyNumView.setText(String.valueOf(thread.numAuthors));
      // The click target is the inner container, not the whole row; the listener is recreated on
      // each bind so it carries the row's current position.
      holder.container.setOnClickListener(new TopicThreadClickListener(this, position));
    }
    return convertView;
  }

  private class TopicThreadViewHolder {
    public TextView authorView;
    public LinearLayout container;
    public DrawableTextView replyNumView;
    public TextView titleView;
  }
}
