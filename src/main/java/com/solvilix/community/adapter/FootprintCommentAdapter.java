package com.solvilix.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.FootprintComment;
import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.util.ThemeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fills a ListView whose first row shows the total comment count and whose later rows show
 * comments, so list position p maps to comment p - 1. Two view types keep header rows and comment
 * rows from being recycled into each other. The constructor casts the context to OnReplyListener,
 * so the hosting context must implement it or a ClassCastException is thrown. Reply taps report
 * the list position. Avatar or nickname taps open the commenter's profile. Comment times are
 * converted from an ISO-style timestamp into a short display form.
 */
public class FootprintCommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FootprintComment.Comment> comments = new ArrayList<>();
    private OnReplyListener replyListener;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_COMMENT = 1;
    /**
     * Must match the two values returned by getItemViewType.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Shown in the header. It comes from the caller, not from comments.size(), so it can exceed
     * the number of loaded comments.
     */
    private int commentCount;
    /**
     * Parses incoming times. Both formats are shared instances and are used only from getView
     * through formatTime.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("M月d日, HH:mm", Locale.US);

    public FootprintCommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // A context that is not an OnReplyListener fails here, at construction.
        replyListener = (OnReplyListener) context;
    }

    public void setComments(List<FootprintComment.Comment> comments, int commentCount) {
        // A null list is ignored, and the count is then left unchanged too.
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
            this.commentCount = commentCount;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The extra 1 is the header, so an empty list still yields one row.
        return comments.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public FootprintComment.Comment getComment(int position) {
        // Example: position 1 gives comments[0]. Position 0, the header, gives index -1 and
        // returns null.
        int pos = position - 1;
        if (pos >= 0 && pos < comments.size()) {
            return comments.get(pos);
        }
        return null;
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
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_COMMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            //展示评论数目
            case VIEW_TYPE_HEADER:
                if(view == null){
                    CommentCountViewHolder viewHolder = new CommentCountViewHolder();
                    view = inflater.inflate(R.layout.biz_item_footprint_comment_number, null);
                    viewHolder.countText = (TextView) view.findViewById(R.id.num_comment);
                    view.setTag(viewHolder);
                }
                CommentCountViewHolder commentCountViewHolder = (CommentCountViewHolder) view.getTag();
                // Only the digits are coloured. Example: a count of 12 builds "12 评论", and the
                // span covers characters 0 to 2.
                Spannable spannable = new SpannableString(commentCount + " 评论");
                int color = ThemeHelper.getDayNightColor(context, R.color.base_green);
                spannable.setSpan(new ForegroundColorSpan(color), 0, Integer.toString(commentCount).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                commentCountViewHolder.countText.setText(spannable);
                break;

            //展示评论列表
            case VIEW_TYPE_COMMENT:
                if (view == null) {
                    CommentViewHolder viewHolder = new CommentViewHolder();
                    view = inflater.inflate(R.layout.biz_item_footprint_comment_list, null);
                    viewHolder.avatarView = (ImageView) view.findViewById(R.id.avatar);
                    viewHolder.nicknameText = (TextView) view.findViewById(R.id.nickname);
                    viewHolder.contentText = (TextView) view.findViewById(R.id.content);
                    viewHolder.timeText = (TextView) view.findViewById(R.id.time);
                    viewHolder.replyView = (TextView) view.findViewById(R.id.img_reply);
                    view.setTag(viewHolder);
                }
                CommentViewHolder commentViewHolder = (CommentViewHolder) view.getTag();
                if (getComment(position) != null) {
                    FootprintComment.Comment comment = getComment(position);
                    // The reply button is hidden on the current user's own comments.
                    if (comment.user.id == AccountManager.getUserId(context)) {
                        commentViewHolder.replyView.setVisibility(View.GONE);
                    } else {
                        commentViewHolder.replyView.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.loadImage(context, commentViewHolder.avatarView, comment.user.avatar);
                    commentViewHolder.nicknameText.setText(comment.user.nickname);
                    // When the comment targets a named, different user, the text becomes
                    // "@nickname: content" and only "@nickname" is green. Example: "@x: hi" has
                    // its span over characters 0 to 2.
                    if (comment.toUser.nickname == null || comment.user.id == comment.toUser.id) {
                        commentViewHolder.contentText.setText(comment.content);
                    } else {
                        String toUser = "@" + comment.toUser.nickname;
                        SpannableString spannableString = new SpannableString(toUser + ": " + comment.content);
                        int green = ThemeHelper.getDayNightColor(context, R.color.base_green);
                        spannableString.setSpan(new ForegroundColorSpan(green), 0, toUser.length(), 0);
                        commentViewHolder.contentText.setText(spannableString);
                    }
                    // If parsing fails, the raw time string is shown as it is.
                    String date = formatTime(comment.time);
                    commentViewHolder.timeText.setText(date);
                    // A new listener captures this bind's position and is shared by the avatar and
                    // the nickname.
                    ProfileClickListener listener = new ProfileClickListener(position);
                    commentViewHolder.avatarView.setOnClickListener(listener);
                    commentViewHolder.nicknameText.setOnClickListener(listener);
                    // The tag stores the list position, not the comment index, so the reply
                    // receiver gets a value one above the comment's index.
                    commentViewHolder.replyView.setTag(position);
                    commentViewHolder.replyView.setOnClickListener(new ReplyClickListener());
                }
                break;
            default:
                break;
        }
        return view;
    }

    private String formatTime(String time) {
        try {
            // Only ParseException is caught, so a null time still throws.
            Date date = isoDateFormat.parse(time);
            time = displayDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    class ReplyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The instanceof check skips views whose tag was never set to a position.
            if (replyListener != null && v.getTag() instanceof Integer) {
                int position = (int) v.getTag();
                replyListener.onReplyClick(position);
            }
        }
    }

    public class CommentCountViewHolder {
        public TextView countText;
    }

    private class CommentViewHolder {
        public ImageView avatarView;
        public TextView nicknameText;
        public TextView contentText;
        public TextView timeText;
        public TextView replyView;
    }

    class ProfileClickListener implements View.OnClickListener {

        private int position;

        public ProfileClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The comment is fetched again at tap time using the captured list position.
            FootprintComment.Comment comment = getComment(position);
            Intent intent;
            // The ids are checked so that only the avatar and nickname views start the profile
            // screen.
            if (v.getId() == R.id.avatar || v.getId() == R.id.nickname) {
                intent = UserProfileActivity.createIntent(context, comment.user.avatar, comment.user.nickname, comment.user.username, comment.user.id);
                context.startActivity(intent);
            }
        }
    }

    public interface OnReplyListener {
        void onReplyClick(int position);
    }
}
