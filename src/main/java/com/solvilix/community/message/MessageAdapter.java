/*
 * Feeds a ListViewCompat of short message threads, each row wrapped in a SlideDeleteView and
 * showing the participant's avatar, nickname and update time. The adapter keeps its own copy of
 * the messages, replaced wholesale by setMessages, and reports slide-deletes to its
 * OnMessageDeleteListener by position.
 */
package com.solvilix.community.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Message;
import com.solvilix.community.view.ListViewCompat;
import com.solvilix.community.view.SlideDeleteView;
import com.solvilix.util.ThemeHelper;
import com.solvilix.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class MessageAdapter extends BaseAdapter implements ListViewCompat.SlideViewRemoveListener {

    /**
     * Package-visible so AvatarClickListener can start the profile screen from it.
     */
    Context context;
    /**
     * A separate list; later changes to the caller's list show only after another setMessages
     * call.
     */
    private List<Message> messages = new ArrayList<>();
    private OnMessageDeleteListener listener;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    private class MessageViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView timeView;

        MessageViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.author);
            timeView = (TextView) view.findViewById(R.id.last_modify_time);
        }
    }

    public interface OnMessageDeleteListener {
        void onMessageDelete(int position);
    }

    public MessageAdapter(Context context, OnMessageDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null list leaves the current rows unchanged; otherwise the contents are replaced and the
     * list redrawn.
     */
    public void setMessages(List<Message> messages) {
        if (messages == null) {
            return;
        }

        this.messages.clear();
        this.messages.addAll(messages);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Bounds-checked: positions outside the list, such as a footer row position passed from an
     * item click, give null.
     */
    public Message getMessage(int position) {
        if (position >= 0 && position < messages.size()) {
            return messages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        // Every row this adapter creates is a SlideDeleteView, so a recycled convertView can be
        // cast to it.
        SlideDeleteView view = (SlideDeleteView) convertView;
        if (view == null) {
            View content = LayoutInflater.from(context).inflate(
                R.layout.biz_item_short_message, null);
            view = new SlideDeleteView(context);
            view.setContentView(content);
            holder = new MessageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        if (getMessage(position) != null) {
            Message item = getMessage(position);
            // New messages get the green name colour; others use the primary title colour, both
            // resolved for the day or night theme.
            if (item.isNew) {
                int color = ThemeHelper.getDayNightColor(context, R.color.base_green);
                holder.nameView.setTextColor(color);
            } else {
                int themeColor = ThemeHelper.getDayNightColor(context, R.color.base_title_primary_color);
                holder.nameView.setTextColor(themeColor);
            }
            ImageLoader.loadImage(context, holder.avatarView, item.participant.avatar);
            // A fresh listener per bind ties the avatar to the message now shown, since a recycled
            // row would otherwise keep the listener of its earlier message.
            holder.avatarView.setOnClickListener(new AvatarClickListener(this, item));
            holder.nameView.setText(StringUtils.trimToEmpty(item.participant.nickname));
            holder.timeView.setText(TimeFormatter.toTimeAgo(item.updateAt, DATE_FORMAT));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position reports enabled, so every row accepts clicks.
        return true;
    }

    /**
     * Pattern for updateAt strings: date and time joined by a literal T, without zone or
     * fractional seconds; one instance is shared by all rows.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    @Override
    public void onSlideDelete(int position) {
        // Without a listener a slide-delete is ignored and the row stays in the list.
        if (listener != null) {
            listener.onMessageDelete(position);
        }
    }
}
