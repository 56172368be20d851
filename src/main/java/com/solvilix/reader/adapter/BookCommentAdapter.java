/*
 * Binds book comments to rows showing the commenter's avatar and nickname, the comment text and a
 * reformatted creation time. Each bind attaches a fresh CommentAvatarClickListener for that row's
 * comment, which opens the commenter's profile. Creation times are converted from an ISO-style
 * pattern to a shorter display pattern, and the raw string is kept if parsing fails.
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
import com.solvilix.reader.model.BookCommentPage;
import com.thunderenglishstudio.thunderreader.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class BookCommentAdapter extends BaseAdapter {
    /**
     * Package-private so CommentAvatarClickListener can start the profile screen from it.
     */
    Context context;
    private List<BookCommentPage.Comment> comments = new ArrayList<BookCommentPage.Comment>();
    private LayoutInflater inflater;
    /**
     * Reads year-month-day, a literal T, then hours, minutes and seconds. This instance is shared
     * by every formatTime call.
     */
    private SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * Writes the month and day with unit characters, then the time on a 24-hour clock.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("M月d日, HH:mm", Locale.US);

    public BookCommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored. An empty list clears the rows.
     */
    public void setComments(List<BookCommentPage.Comment> comments) {
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    public BookCommentPage.Comment getComment(int position) {
        return position >= 0 && position < comments.size() ? comments.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.book_comments_item, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            holder.contentView = (TextView) view.findViewById(R.id.content);
            holder.nicknameView = (TextView) view.findViewById(R.id.nickname);
            holder.timeView = (TextView) view.findViewById(R.id.time_created);
            view.setTag(holder);
        }

        holder = (ViewHolder) view.getTag();
        if (getComment(position) != null) {
            BookCommentPage.Comment comment = getComment(position);
            ImageLoader.loadImage(context, holder.avatarView, comment.user.avatar);
            // A new listener holding this row's comment is attached on each bind, so a recycled
            // avatar opens the right profile.
            holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this, comment));
            // Falls back to the title when the content is null, empty or whitespace only.
            if (StringUtils.isNotBlank(comment.content)) {
                holder.contentView.setText(comment.content);
            } else {
                holder.contentView.setText(comment.title);
            }
            holder.nicknameView.setText(comment.user.nickname);
            holder.timeView.setText(formatTime(comment.createTime));
        }

        return view;
    }

    /**
     * Returns the input unchanged when parsing fails. DateFormat.parse(String) stops after the
     * pattern, so any trailing characters after the seconds are ignored.
     */
    private String formatTime(String timeStr) {
        String result = timeStr;
        try {
            result = displayFormat.format(isoFormat.parse(timeStr));
        } catch (ParseException e) {
            // ignore
        }
        return result;
    }

    private class ViewHolder {
        public ImageView avatarView;
        public TextView contentView;
        public TextView nicknameView;
        public TextView timeView;
    }
}
