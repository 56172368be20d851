/*
 * Lays a flat list of group badges into list rows, three badges per row. addBadges appends to the
 * backing list and refreshes the view. getCount turns the badge count into a row count. getView
 * maps each row to three consecutive flat indexes through the position helpers and asks getBadge
 * for each one, and getBadge returns null past the end. Row views are recycled through a holder
 * stored as the view's tag, so each bind rewrites the slots it fills.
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
import com.solvilix.community.model.GroupBadge;

import java.util.ArrayList;
import java.util.List;

public class GroupBadgeAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  /**
   * Flat, append-only badge list; rows are not stored but derived from it by index arithmetic.
   */
  private List<GroupBadge> badges = new ArrayList<GroupBadge>();

  public GroupBadgeAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
  }

  /**
   * Appends rather than replaces, so repeated calls accumulate badges; a null list is ignored and
   * triggers no refresh.
   */
  public void addBadges(List<GroupBadge> groupBadges) {
    if (groupBadges != null) {
      this.badges.addAll(groupBadges);
      notifyDataSetChanged();
    }
  }

  // Each row shows three badges
  @Override
  public int getCount() {
    // Rounds up, so seven badges give 3 rows, the last holding one badge.
    return (this.badges.size() + 2) / 3;
  }

  /**
   * Indexes the flat badge list, not rows; any index at or past the end gives null, which is how
   * getView detects empty slots in the last row. Negative indexes are not checked.
   */
  public GroupBadge getBadge(int position) {
    return position < this.badges.size() ? this.badges.get(position) : null;
  }

  /**
   * Passes the row position straight to getBadge, so it returns the badge at that flat index,
   * which matches the row's left badge only for row 0.
   */
  @Override
  public Object getItem(int position) {
    return getBadge(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as its id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    BadgeViewHolder badgeViewHolder;
    // A holder is built only for a freshly inflated row; inflating with the parent but without
    // attaching lets the parent's layout params apply, and the cached six views spare findViewById
    // on later binds.
    if (convertView == null) {
      badgeViewHolder = new BadgeViewHolder();
      convertView = this.inflater.inflate(R.layout.biz_item_group_badge, parent, false);
      badgeViewHolder.leftIcon = (ImageView) convertView.findViewById(R.id.left_badge_icon);
      badgeViewHolder.leftNum = (TextView) convertView.findViewById(R.id.left_badge_num);
      badgeViewHolder.middleIcon = (ImageView) convertView.findViewById(R.id.middle_badge_icon);
      badgeViewHolder.middleNum = (TextView) convertView.findViewById(R.id.middle_badge_num);
      badgeViewHolder.rightIcon = (ImageView) convertView.findViewById(R.id.right_badge_icon);
      badgeViewHolder.rightNum = (TextView) convertView.findViewById(R.id.right_badge_num);
      convertView.setTag(badgeViewHolder);
    }
    badgeViewHolder = (BadgeViewHolder) convertView.getTag();
    if (getBadge(leftPosition(position)) != null) {
      GroupBadge leftBadge = getBadge(leftPosition(position));
      ImageLoader.loadPlainImage(this.context, badgeViewHolder.leftIcon, leftBadge.img);
      badgeViewHolder.leftNum.setText(String.format("%s 人", leftBadge.count));
    }
    // With eight badges, row 2 maps to indexes 6, 7 and 8; 6 and 7 exist, so left and middle are
    // filled and the right slot takes the else branch.
    if (getBadge(middlePosition(position)) != null) {
      GroupBadge groupBadge = getBadge(middlePosition(position));
      ImageLoader.loadPlainImage(this.context, badgeViewHolder.middleIcon, groupBadge.img);
      badgeViewHolder.middleNum.setText(String.format("%s 人", groupBadge.count));
    } else {
      badgeViewHolder.middleIcon.setImageDrawable(null);
      badgeViewHolder.middleNum.setText("");
    }
    if (getBadge(rightPosition(position)) != null) {
      GroupBadge rightBadge = getBadge(rightPosition(position));
      ImageLoader.loadPlainImage(this.context, badgeViewHolder.rightIcon, rightBadge.img);
      badgeViewHolder.rightNum.setText(String.format("%s 人", rightBadge.count));
    } else {
      badgeViewHolder.rightIcon.setImageDrawable(null);
      badgeViewHolder.rightNum.setText("");
    }
    return convertView;
  }

  /**
   * Each helper maps a row to a flat index; row 1 gives 3 here, 4 for the middle and 5 for the
   * right.
   */
  private int leftPosition(int position) {
    return position * 3;
  }

  private int middlePosition(int position) {
    return 1 + position * 3;
  }

  private int rightPosition(int position) {
    return 2 + position * 3;
  }

  private class BadgeViewHolder {
    public ImageView leftIcon;
    public TextView leftNum;
    public ImageView middleIcon;
    public TextView middleNum;
    public ImageView rightIcon;
    public TextView rightNum;

    private BadgeViewHolder() {
    }
  }
}
