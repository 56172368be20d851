/*
 * Lists topics as rows with a rounded thumbnail and a title, and reports image taps to a listener
 * by row position. setTopics replaces the stored topics. getView reuses recycled rows through a
 * holder kept in the row tag, and each time it attaches a new click handler that carries the
 * current position to the image. The listener receives only the position, so it resolves the topic
 * through getTopic against this same list.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.reader.model.BookTopicList;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<BookTopicList> topics = new ArrayList<>();
    /**
     * Package-visible so TopicImageClickListener can read it; it may be null, in which case taps
     * are ignored.
     */
    OnTopicClickListener listener;

    public TopicListAdapter(Context context, OnTopicClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = clickListener;
    }

    /**
     * Null or empty input leaves the current topics in place.
     */
    public void setTopics(List<BookTopicList> topics) {
        if (topics != null && !topics.isEmpty()) {
            this.topics.clear();
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    /**
     * Returns null outside 0..size-1, and getView then skips binding for that position.
     */
    public BookTopicList getTopic(int position) {
        if (position >= 0 && position < topics.size()) {
            return topics.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            TopicViewHolder holder = new TopicViewHolder();
            // A new row is built only when no recycled view is passed in; either way, the holder
            // is read back from the tag just below.
            convertView = inflater.inflate(R.layout.item_topic_list, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.topic_list_img);
            holder.tagView = (TextView) convertView.findViewById(R.id.topic_list_tag);
            convertView.setTag(holder);
        }

        final TopicViewHolder holder = (TopicViewHolder) convertView.getTag();
        // rebind on every call so recycled rows report their current position
        holder.imageView.setOnClickListener(new TopicImageClickListener(this, position));
        BookTopicList topic = getTopic(position);
        if (topic != null) {
            ImageLoader.loadRoundedImage(
                    context,
                    holder.imageView,
                    topic.thumbnailImgUrl,
                    context.getResources().getDimension(R.dimen.width1), R.color.reader_gray);
            holder.tagView.setText(topic.title);
        }
        return convertView;
    }

    public interface OnTopicClickListener {
        void onTopicClicked(int position);
    }

    private class TopicViewHolder {
        public ImageView imageView;
        public TextView tagView;
    }
}
