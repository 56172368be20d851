/*
 * Lists TopicThread rows, each showing the title, the relative time of the latest post, the post
 * count, markers for sticky, new, activity and starred threads, and an optional image. setThreads
 * copies in a new list and refreshes the views. getView reuses rows through ThreadViewHolder and
 * sets every optional view to visible or gone on each bind.
 */
package com.solvilix.community.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.TopicThread;
import com.solvilix.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicThreadAdapter extends BaseAdapter {

  private Context context;
  private LayoutInflater inflater;
  /**
   * The adapter's own list, replaced by setThreads. ForumTopicSearchActivity's click positions
   * assume it matches that activity's results.
   */
  private List<TopicThread> threads = new ArrayList<>();
  private static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

  public TopicThreadAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }


  public void setThreads(List<TopicThread> threads) {
    // A null list is ignored and the current rows stay.
    if (threads != null) {
      this.threads.clear();
      this.threads.addAll(threads);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return threads.size();
  }

  @Override
  public Object getItem(int i) {
    // Returns null for positions at or past the end, which getView checks before binding.
    return i < threads.size() ? threads.get(i) : null;
  }

  @Override
  public long getItemId(int i) {
    // All rows share id 0.
    return 0;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    if (view == null) {
      ThreadViewHolder holder = new ThreadViewHolder();
      // Inflates with a null parent and caches the looked-up views in a holder on the tag, so
      // recycled rows skip the lookups.
      view = this.inflater.inflate(R.layout.biz_item_sub_topic, null);
      holder.titleView = (TextView) view.findViewById(R.id.title);
      holder.dateView = (TextView) view.findViewById(R.id.date);
      holder.replyNumView = (TextView) view.findViewById(R.id.reply_num);
      holder.topContainer = view.findViewById(R.id.top_container);
      holder.newTopicContainer = view.findViewById(R.id.new_topic_container);
      holder.starredIcon = (ImageView) view.findViewById(R.id.starred_icon);
      holder.activityContainer = view.findViewById(R.id.activity_container);
      holder.topicPostImage = (ImageView) view.findViewById(R.id.topic_post_image);
      view.setTag(holder);
    }

    ThreadViewHolder holder = (ThreadViewHolder) view.getTag();

    if (getItem(i) != null) {

      TopicThread thread = (TopicThread) getItem(i);

      holder.titleView.setText(thread.title);
      // Relative time of the latest post, read with DATE_FORMAT.
      final String date = TimeFormatter.toTimeAgo(thread.latestPostTime, DATE_FORMAT);
      holder.dateView.setText(date);
      holder.replyNumView.setText(String.valueOf(thread.posts));
      // Each flag sets its view to visible or to gone, because a recycled row may still show the
      // previous thread's state.
      if (thread.sticky) {
        holder.topContainer.setVisibility(View.VISIBLE);
      } else {
        holder.topContainer.setVisibility(View.GONE);
      }
      if (thread.isNew) {
        holder.newTopicContainer.setVisibility(View.VISIBLE);
      } else {
        holder.newTopicContainer.setVisibility(View.GONE);
      }
      if (thread.activity) {
        holder.activityContainer.setVisibility(View.VISIBLE);
      } else {
        holder.activityContainer.setVisibility(View.GONE);
      }

      if (thread.starred) {
        holder.starredIcon.setVisibility(View.VISIBLE);
      } else {
        holder.starredIcon.setVisibility(View.GONE);
      }

      // A null or empty image string hides the image; any other value is loaded into the row by
      // ImageLoader.
      if (thread.topicPostImage != null && !thread.topicPostImage.isEmpty()) {
        holder.topicPostImage.setVisibility(View.VISIBLE);
        ImageLoader.loadPlainImage(this.context, holder.topicPostImage, thread.topicPostImage);
      } else {
        holder.topicPostImage.setVisibility(View.GONE);
      }
    }
    return view;
  }

  public class ThreadViewHolder {

    public TextView titleView;
    public TextView dateView;
    public TextView replyNumView;
    public View topContainer;
    public View newTopicContainer;
    public ImageView starredIcon;
    public View activityContainer;
    public ImageView topicPostImage;
  }
}
