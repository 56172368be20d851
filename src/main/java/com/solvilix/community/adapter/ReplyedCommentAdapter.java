/*
 * Lists comments that replied to the user and turns taps on a row's author, title or content into
 * callbacks. addComments appends to the list, and getView binds each row through a cached view
 * holder. It formats the time as relative text and renders the Markdown content to styled HTML
 * text with tappable links. Each clickable view carries its row position as a tag, and onClick
 * uses the view id to choose which OnCommentClickListener method to call.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.MarkdownRenderer;
import com.solvilix.community.model.ReplyedComment;
import com.solvilix.util.ThemeHelper;
import com.solvilix.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class ReplyedCommentAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Pattern used to parse comment timestamps; TimeFormatter receives it with comment.time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private List<ReplyedComment> comments = new ArrayList<ReplyedComment>();
    private Context context;

    private class CommentViewHolder {
        public TextView date;
        public TextView author;
        public TextView title;
        public TextView content;
    }

    public interface OnCommentClickListener {
        public void onAuthorClick(int position);
        public void onTitleClick(int position);
        public void onContentClick(int position);
    }

    private OnCommentClickListener listener;

    public ReplyedCommentAdapter(Context context) {
        this.context = context;
        // The context must implement OnCommentClickListener, or this cast throws
        // ClassCastException during construction.
        this.listener = (OnCommentClickListener) context;
    }

    /**
     * Adds to the existing rows rather than replacing them; a null list is ignored and triggers no
     * refresh.
     */
    public void addComments(List<ReplyedComment> comments) {
        if (comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }


    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    public ReplyedComment getComment(int position) {
        // Out-of-range positions yield null, which getView checks before binding.
        return (position >= 0 && position < comments.size()) ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;

        if (convertView == null) {
            holder = new CommentViewHolder();
            // Inflated with no parent, so the row is not attached here and the list view adds it
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_item_replyed_comment, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        }
        holder = (CommentViewHolder) convertView.getTag();   //与先前设置的View标签对应，设置view

        if (getComment(position) != null) {
            ReplyedComment comment = getComment(position);

            holder.date.setText(TimeFormatter.toTimeAgo(comment.time, dateFormat));

            holder.author.setText(comment.user.nickname);
            // This adapter is the one click listener for every row, so the position tag is how
            // onClick learns which row was tapped.
            holder.author.setTag(position);
            holder.author.setOnClickListener(this);

            holder.title.setText(comment.articleTitle);
            holder.title.setTag(position);
            holder.title.setOnClickListener(this);

            // The link colour follows the day or night theme. LinkMovementMethod makes links in
            // the rendered content respond to taps.
            holder.content.setLinkTextColor(ThemeHelper.getDayNightColor(context, R.color.base_green));
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            // The content is Markdown, converted to HTML and then to styled text.
            String contentStr = MarkdownRenderer.toHtml(comment.content);
            CharSequence content = Html.fromHtml(contentStr);
            // Surrounding whitespace, trailing line breaks included, is trimmed while the spans
            // are kept.
            int start = 0, end = content.length();
            while (start < end && content.charAt(start) <= ' ') start++;
            while (end > start && content.charAt(end - 1) <= ' ') end--;
            content = content.subSequence(start, end);
            holder.content.setText(content);
            holder.content.setTag(position);
            holder.content.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Views without an Integer tag, or with no listener set, are ignored. The view id selects
        // author, title or content.
        if (view.getTag() instanceof Integer && listener != null) {
            int position = (Integer) view.getTag();
            if (view.getId() == R.id.author) {
                listener.onAuthorClick(position);
            } else if (view.getId() == R.id.title) {
                listener.onTitleClick(position);
            } else if (view.getId() == R.id.content) {
                listener.onContentClick(position);
            }
        }
    }
}
