/*
 * Lists group members with rank, avatar, nickname, points and check-in rate, and reports clicks on
 * a member's avatar or nickname to an AuthorClickListener. The adapter is itself the click
 * listener. getView stores the row position as an Integer tag on both clickable views, and onClick
 * reads it back to find that member's author. Members are only appended, through addUsers.
 */
package com.solvilix.community.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Author;
import com.solvilix.community.model.GroupUser;
import com.solvilix.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupUserRankAdapter extends BaseAdapter implements View.OnClickListener {
  private Context context;
  private LayoutInflater inflater;
  /**
   * Set once at construction; a null listener makes clicks do nothing.
   */
  private AuthorClickListener listener;
  private List<GroupUser> users = new ArrayList<GroupUser>();

  public GroupUserRankAdapter(Context context, AuthorClickListener listener) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.listener = listener;
  }

  @Override
  public int getCount() {
    return this.users.size();
  }

  public GroupUser getUser(int position) {
    return position < this.users.size() ? this.users.get(position) : null;
  }

  @Override
  public Object getItem(int position) {
    return getUser(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Appends; a null list is ignored and no refresh happens.
   */
  public void addUsers(List<GroupUser> groupUsers) {
    if (groupUsers != null) {
      this.users.addAll(groupUsers);
      notifyDataSetChanged();
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GroupUserRankAdapter.UserRankViewHolder userRankViewHolder;
    // The holder caches five views on the row's tag so rebinding skips findViewById.
    if (convertView == null) {
      userRankViewHolder = new UserRankViewHolder();
      convertView = this.inflater.inflate(R.layout.biz_item_group_user_rank, parent, false);
      userRankViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
      userRankViewHolder.rankView = (TextView) convertView.findViewById(R.id.rank);
      userRankViewHolder.pointsView = (TextView) convertView.findViewById(R.id.points);
      userRankViewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
      userRankViewHolder.checkinRateView = (TextView) convertView.findViewById(R.id.checkin_rate);
      convertView.setTag(userRankViewHolder);
    }
    userRankViewHolder = (UserRankViewHolder) convertView.getTag();
    GroupUser user = getUser(position);
    if (user != null) {
      // String.format with %s turns the rank and points into text whatever their numeric type.
      userRankViewHolder.rankView.setText(String.format("%s", user.rank));
      ImageLoader.loadImage(this.context, userRankViewHolder.avatarView, user.user.avatar);
      userRankViewHolder.nicknameView.setText(user.user.nickname);
      userRankViewHolder.pointsView.setText(String.format("%s", user.points));
      userRankViewHolder.checkinRateView.setText(user.checkinRate);
      // Tags and the listener are reset on every bind, so a recycled view always reports the
      // position it currently shows rather than an earlier one.
      userRankViewHolder.nicknameView.setTag(Integer.valueOf(position));
      userRankViewHolder.nicknameView.setOnClickListener(this);
      userRankViewHolder.avatarView.setTag(Integer.valueOf(position));
      userRankViewHolder.avatarView.setOnClickListener(this);
      // Rank 3 and below (1, 2, 3 and any lower value) uses the green theme color, and rank 4 and
      // up uses the primary content color; both branches set a color because a recycled view keeps
      // its last one.
      if (user.rank <= 3) {
        userRankViewHolder.rankView.setTextColor(ThemeHelper.getThemeColor(this.context, R.color.baseGreenColor));
      } else {
        userRankViewHolder.rankView.setTextColor(ThemeHelper.getThemeColor(this.context, R.color.baseContentPrimaryColor));
      }
    }
    return convertView;
  }

  @Override
  public void onClick(View view) {
    // Relies on the Integer tag set in getView; the bounds check skips positions that no longer
    // exist in the list.
    int position = ((Integer) view.getTag()).intValue();
    if ((this.listener != null) && (position >= 0) && (position < this.users.size())) {
      this.listener.onAuthorClick(this.users.get(position).user);
    }
  }

  private class UserRankViewHolder {
    TextView checkinRateView;
    ImageView avatarView;
    TextView nicknameView;
    TextView pointsView;
    TextView rankView;

    private UserRankViewHolder() {
    }
  }

  /**
   * Receives the author object of the clicked member.
   */
  public static abstract interface AuthorClickListener {
    public abstract void onAuthorClick(Author author);
  }
}
