/*
 * Binds a list of article reviews to rows that show the reviewer's avatar and nickname, the time
 * spent, the review text and a vote count, and routes avatar, vote-icon and "more" clicks through
 * one onClick handler. Long review text is clamped to ten lines. The first time a review id is
 * bound, its text is shown in full and a ReviewLineCountTask is posted to count the rendered
 * lines. That task then records the id as collapsed or expanded through setExpanded. Later
 * bindings of the same id read those records in updateExpansion, so recycled rows keep each
 * review's state. Vote clicks go back by row position to the OnVoteClickListener given at
 * construction.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Author;
import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.reader.model.ArticleReview;
import com.solvilix.util.ThemeHelper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleReviewAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<ArticleReview> reviews = new ArrayList<ArticleReview>();
    /**
     * Ids whose text is currently clamped with the "more" button showing. setExpanded keeps each
     * id in at most one of this map and expandedIds.
     */
    private Map<Long, Boolean> collapsedIds = new HashMap<Long, Boolean>();
    private Map<Long, Boolean> expandedIds = new HashMap<Long, Boolean>();
    /**
     * Ids already sent for line-count measurement, so each review is measured once. No code here
     * removes entries, so the set only grows.
     */
    private Map<Long, Boolean> measuredIds = new HashMap<Long, Boolean>();
    private OnVoteClickListener listener;

    public ArticleReviewAdapter(Context context, OnVoteClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * The reviews are copied into the adapter's own list. Later changes to the caller's list do
     * not show until this is called again.
     */
    public void setReviews(List<ArticleReview> reviews) {
        if (this.reviews != null) {
            this.reviews.clear();
            this.reviews.addAll(reviews);
            notifyDataSetChanged();
        }
    }

    public interface OnVoteClickListener {
        public void onVoteClick(int position);
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    /**
     * Returns null for an out-of-range position instead of throwing. getView checks for that null
     * before binding.
     */
    public ArticleReview getReview(int position) {
        return position >= 0 && position < reviews.size() ? reviews.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getReview(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row. A recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_article_review, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.item_review_avatar);
            holder.nicknameView = (TextView) view.findViewById(R.id.item_review_nickname);
            holder.timeCostView = (TextView) view.findViewById(R.id.item_review_time_cost);
            holder.contentView = (TextView) view.findViewById(R.id.item_review_content);
            holder.moreButton = (TextView) view.findViewById(R.id.item_review_content_more);
            holder.voteCountView = (TextView) view.findViewById(R.id.item_review_num_vote);
            holder.voteIconView = (ImageView) view.findViewById(R.id.item_review_vote_image);
            view.setTag(holder);
        }

        holder = (ViewHolder) view.getTag();
        if (getReview(position) != null) {
            ArticleReview review = getReview(position);
            ImageLoader.loadImage(context, holder.avatarView, review.user.avatar);
            // The author object rides on the avatar's tag, so onClick can build the profile intent
            // without knowing the position.
            holder.avatarView.setTag(review.user);
            holder.avatarView.setOnClickListener(this);
            holder.nicknameView.setText(review.user.nickname);
            holder.timeCostView.setText(formatUsedTime(review.usedTime));
            holder.contentView.setText(review.review);
            holder.moreButton.setOnClickListener(this);
            // The tag pairs this review's id with this row's content view, so a "more" click
            // expands the right text. It is reset on every bind because rows are recycled.
            holder.moreButton.setTag(new Object[]{review.id,holder.contentView});
            // Called after setText so that any posted measurement sees this review's text rather
            // than a recycled row's old text.
            updateExpansion(holder.contentView,holder.moreButton,review.id);
            // A zero or negative count shows an empty label instead of a number.
            if (review.numVote > 0) {
                holder.voteCountView.setText(review.numVote + "");
            } else {
                holder.voteCountView.setText("");
            }
            // Both branches set the icon and the text color, so a recycled row never keeps the
            // previous review's voted look.
            if (review.isVoted){
                holder.voteIconView.setImageResource(R.drawable.icon_praise_press);
                holder.voteCountView.setTextColor(context.getResources().getColor(R.color.reader_orange));
            }
            else{
                int textNormal = ThemeHelper.getDayNightColor(
                        context, R.color.base_green);
                holder.voteIconView.setImageResource(R.drawable.icon_praise);
                holder.voteCountView.setTextColor(textNormal);
            }
            // The position stored here is the value onVoteClick receives.
            holder.voteIconView.setTag(position);
            holder.voteIconView.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_review_avatar) {
            Author author = (Author) view.getTag();
            Intent intent = UserProfileActivity.createIntent(context, author.avatar, author.nickname,
                    author.username, author.id);
            context.startActivity(intent);
        }
        else if (view.getId() == R.id.item_review_vote_image) {
            // The tag is an Integer boxed from the position set in getView, so the cast matches.
            listener.onVoteClick((Integer) view.getTag());
        }
        else if(view.getId() == R.id.item_review_content_more){
            Object[] obj = (Object[]) view.getTag();
            Long reviewId = (Long) obj[0];
            TextView content = (TextView) obj[1];
            // Passing false lifts the line limit, hides the button and moves the id into
            // expandedIds. No click path leads back to the collapsed state.
            setExpanded(content,view,reviewId,false);
        }
    }

    /**
     * Ids in collapsedIds get the ten-line limit and ids in expandedIds get full text. An id that
     * was measured but is in neither map, because its task has not run yet, is left as the view
     * already is. A new id is shown in full and a measurement task is posted to the view's queue,
     * so the line count is read on a later pass of the UI thread, once the text has had a chance
     * to be laid out.
     */
    private void updateExpansion(TextView contentView,View buttonView,long reviewId){
        Long id = Long.valueOf(reviewId);
        if (collapsedIds.containsKey(id)) {
            setExpanded(contentView,buttonView,id,true);
        } else if(expandedIds.containsKey(id)){
            setExpanded(contentView,buttonView,id,false);
        } else if(!measuredIds.containsKey(id)){
            applyCollapsed(contentView,buttonView,false);
            contentView.post(new ReviewLineCountTask(this,contentView,buttonView,id));
            // The id is marked before the task runs, so rebinding the same id while the
            // measurement is pending does not post a second task.
            measuredIds.put(id,Boolean.valueOf(true));
        }
    }

    /**
     * true sets ten lines with a trailing ellipsis and shows the button. false removes the limit
     * and sets the button GONE, so it takes no space.
     */
    private void applyCollapsed(TextView contentView,View buttonView,boolean collapsed){
        if(collapsed){
            contentView.setMaxLines(10);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            buttonView.setVisibility(View.VISIBLE);
        } else{
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setEllipsize(null);
            buttonView.setVisibility(View.GONE);
        }
    }

    /**
     * Package-visible so ReviewLineCountTask can call it. It applies the view state first and then
     * records the id in the matching map, removing it from the other.
     */
    final void setExpanded(TextView contentView,View buttonView,Long reviewId,boolean collapsed){
        applyCollapsed(contentView,buttonView,collapsed);
        if(collapsed){
            if(!collapsedIds.containsKey(reviewId)){
                collapsedIds.put(reviewId,Boolean.valueOf(true));
            }
            expandedIds.remove(reviewId);
        } else{
            if(!expandedIds.containsKey(reviewId)){
                expandedIds.put(reviewId,Boolean.valueOf(true));
            }
            collapsedIds.remove(reviewId);
        }
    }

    /**
     * Returns an empty string when the time is zero or negative. Otherwise it splits the value by
     * 60: for example, 125 gives minutes 125/60 = 2 and seconds 125%60 = 5, appended after the
     * prefix label with their unit characters.
     */
    private String formatUsedTime(long usedTime) {
        StringBuilder builder = new StringBuilder("用时：");
        String result = "";
        if (usedTime <= 0) {
            return result;
        }
        int minutes = (int) (usedTime / 60);
        int seconds = (int) (usedTime % 60);
        result = builder.append(minutes + "分").append(seconds + "秒").toString();
        return result;
    }

    private class ViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public TextView timeCostView;
        public TextView contentView;
        public TextView moreButton;
        public TextView voteCountView;
        public ImageView voteIconView;
    }
}
