/*
 * Shows a list of groups in one of three display modes chosen at construction: normal, rank (where
 * the top three get medal images) and simple (a single slogan with the info block hidden). Callers
 * load data with addGroups to append or setGroups to replace, each followed by a refresh. getView
 * binds a recycled row through a holder, first resets shared widgets to a baseline, then applies
 * the mode, then adds a privacy or member-full marker to the name. Finally it attaches a
 * GroupItemClickListener, which calls back into getGroup and the package-visible listener field.
 */
package com.solvilix.community.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.group.type.CreateGroupType;
import com.solvilix.community.media.DateFormatter;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {
  /**
   * Mode values are compared against the mode field in getView; pass one of them to the
   * constructor.
   */
  public static int MODE_NORMAL = 1;
  public static int MODE_RANK = 3;
  public static int MODE_SIMPLE = 2;
  private Context context;
  private List<Group> groups = new ArrayList<Group>();
  /**
   * Package-private so GroupItemClickListener can read it; when null, row clicks do nothing.
   */
  GroupClickListener listener;
  private int mode;

  private LayoutInflater inflater;

  public GroupListAdapter(Context context, GroupClickListener listener, int mode) {
    this.mode = mode;
    this.context = context;
    this.listener = listener;
    this.inflater = LayoutInflater.from(this.context);
  }

  /**
   * addGroups appends and setGroups clears first; both ignore a null list and then skip the
   * refresh.
   */
  public void addGroups(List<Group> groups) {
    if (groups != null) {
      this.groups.addAll(groups);
      notifyDataSetChanged();
    }
  }

  public void setGroups(List<Group> groups) {
    if (groups != null) {
      this.groups.clear();
      this.groups.addAll(groups);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return groups.size();
  }

  /**
   * Returns null at or past the end of the list; negative positions are not checked.
   */
  public Group getGroup(int position) {
    return position < groups.size() ? groups.get(position) : null;
  }

  @Override
  public Object getItem(int position) {
    return getGroup(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GroupViewHolder groupViewHolder;
    // The holder caches ten child views so recycled rows skip findViewById on rebind.
    if (convertView == null) {
      groupViewHolder = new GroupViewHolder();
      convertView = this.inflater.inflate(R.layout.biz_item_group_common, null);
      groupViewHolder.groupIcon = (ImageView) convertView.findViewById(R.id.group_icon);
      groupViewHolder.groupName = (TextView) convertView.findViewById(R.id.group_name);
      groupViewHolder.highlightRankNum = (ImageView) convertView.findViewById(R.id.highlight_rank_num);
      groupViewHolder.slogan = (TextView) convertView.findViewById(R.id.slogan);
      groupViewHolder.simpleSlogan = (TextView) convertView.findViewById(R.id.simple_slogan);
      groupViewHolder.rankNum = (TextView) convertView.findViewById(R.id.rank_num);
      groupViewHolder.memberNum = (TextView) convertView.findViewById(R.id.member_num);
      groupViewHolder.createDate = (TextView) convertView.findViewById(R.id.create_date);
      groupViewHolder.highlightRankIcon = (ImageView) convertView.findViewById(R.id.highlight_rank_icon);
      groupViewHolder.infoContainer = (LinearLayout) convertView.findViewById(R.id.group_info_container);
      convertView.setTag(groupViewHolder);
    }
    Group group = getGroup(position);
    groupViewHolder = (GroupViewHolder) convertView.getTag();
    // Each bind first sets a baseline (no name marker, plain rank text visible, both highlight
    // views hidden), because a recycled row may carry the state of another group.
    groupViewHolder.groupName.setText(group.name);
    groupViewHolder.groupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    groupViewHolder.slogan.setText(group.description);
    groupViewHolder.simpleSlogan.setText(group.description);
    ImageLoader.loadImage(this.context, groupViewHolder.groupIcon, group.emblemUrl);
    groupViewHolder.rankNum.setVisibility(View.VISIBLE);
    groupViewHolder.rankNum.setText(String.format("第%s名", group.rank));
    groupViewHolder.memberNum.setText(String.format("%s人", group.quota));
    groupViewHolder.createDate.setText(DateFormatter.formatDate(group.createTime));
    groupViewHolder.highlightRankIcon.setVisibility(View.GONE);
    groupViewHolder.highlightRankNum.setVisibility(View.INVISIBLE);
    // In rank mode only ranks 1, 2 and 3 change the baseline. Rank 1 hides the plain rank text and
    // shows both highlight views. Ranks 2 and 3 keep the plain text and show only the medal image.
    // Any other rank stays as set above.
    if (mode == MODE_RANK) {
      if (group.rank == 1) {
        groupViewHolder.rankNum.setVisibility(View.GONE);
        groupViewHolder.highlightRankIcon.setVisibility(View.VISIBLE);
        groupViewHolder.highlightRankNum.setVisibility(View.VISIBLE);
        groupViewHolder.highlightRankNum.setImageDrawable(this.context.getResources().getDrawable(R.drawable.biz_icon_group_top_team));
      }
      if (group.rank == 2) {
        groupViewHolder.highlightRankIcon.setVisibility(View.GONE);
        groupViewHolder.highlightRankNum.setVisibility(View.VISIBLE);
        groupViewHolder.highlightRankNum.setImageDrawable(this.context.getResources().getDrawable(R.drawable.biz_icon_group_second_team));
      }
      if (group.rank == 3) {
        groupViewHolder.highlightRankIcon.setVisibility(View.GONE);
        groupViewHolder.highlightRankNum.setVisibility(View.VISIBLE);
        groupViewHolder.highlightRankNum.setImageDrawable(this.context.getResources().getDrawable(R.drawable.biz_icon_group_third_team));
      }
    }
    // Simple mode shows the single-line slogan and hides the regular slogan and the info
    // container.
    if (mode == MODE_SIMPLE) {
      groupViewHolder.simpleSlogan.setVisibility(View.VISIBLE);
      groupViewHolder.slogan.setVisibility(View.GONE);
      groupViewHolder.infoContainer.setVisibility(View.GONE);
    }
    // A group counts as full only when quota equals size exactly.
    boolean isFull = group.quota == group.size;
    // Privacy is decided by comparing teamType with the ordinal of
    // CreateGroupType.CREATE_PRIVATE_GROUP, so reordering that enum changes which groups count as
    // private.
    boolean isPrivate = group.teamType == CreateGroupType.CREATE_PRIVATE_GROUP.ordinal();
    if (isPrivate) {
      groupViewHolder.groupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.biz_icon_group_privacy, 0);
    }
    // Private wins over full: a group that is both keeps the privacy marker, because the full
    // marker is set only when the group is not private.
    if ((isFull) && ( ! isPrivate)) {
      groupViewHolder.groupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.biz_icon_group_member_full, 0);
    }
    // A new listener is created on each bind so a recycled row's click carries the position it
    // currently shows.
    convertView.setOnClickListener(new GroupItemClickListener(this, position));
    return convertView;
  }

  private class GroupViewHolder {
    private TextView createDate;
    private ImageView groupIcon;
    private TextView groupName;
    private ImageView highlightRankIcon;
    private ImageView highlightRankNum;
    private TextView memberNum;
    private TextView rankNum;
    private TextView simpleSlogan;
    private TextView slogan;
    private LinearLayout infoContainer;

    private GroupViewHolder() {
    }
  }

  /**
   * Receives the id of the clicked group.
   */
  public static abstract interface GroupClickListener {
    public abstract void onGroupClick(long groupId);
  }
}
