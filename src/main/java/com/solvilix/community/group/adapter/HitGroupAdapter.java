/*
 * Shows tag categories of groups, each row with a heading, a more link and up to three group
 * tiles. setHitGroups replaces the whole list. In getView the heading text and icon depend on
 * whether the entry is the newest-groups type, and the tiles are filled from the first three
 * entries of tagTeams. Unused tiles are made invisible, so their space stays. The more link opens
 * GroupListActivity for the tag through the adapter's context, while tile clicks pass the group id
 * to the GroupIdClickListener given at construction.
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
import com.solvilix.community.group.activity.GroupListActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.HitGroup;

import java.util.ArrayList;
import java.util.List;

public class HitGroupAdapter extends BaseAdapter {
  private Context context;
  /**
   * May be null; tile clicks are then ignored.
   */
  private GroupIdClickListener listener;
  private LayoutInflater inflater;
  private List<HitGroup> hitGroups = new ArrayList<HitGroup>();

  public HitGroupAdapter(Context context, GroupIdClickListener l) {
    this.context = context;
    this.listener = l;
    this.inflater = LayoutInflater.from(this.context);
  }

  /**
   * Replaces the contents; a null list leaves the current list and skips the refresh.
   */
  public void setHitGroups(List<HitGroup> hitGroups) {
    if (hitGroups != null) {
      this.hitGroups.clear();
      this.hitGroups.addAll(hitGroups);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return this.hitGroups.size();
  }

  public HitGroup getHitGroup(int position) {
    return position < this.hitGroups.size() ? this.hitGroups.get(position) : null;
  }

  @Override
  public Object getItem(int position) {
    return getHitGroup(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    HitGroupViewHolder hitGroupViewHolder;
    // The holder caches nine views; the three tile containers are not cached and are looked up
    // with findViewById on every bind.
    if (convertView == null) {
      hitGroupViewHolder = new HitGroupViewHolder();
      convertView = this.inflater.inflate(R.layout.biz_item_group_main, null);
      hitGroupViewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.icon);
      hitGroupViewHolder.moreView = (TextView) convertView.findViewById(R.id.more);
      hitGroupViewHolder.tagNameView = (TextView) convertView.findViewById(R.id.group_tag);
      hitGroupViewHolder.leftName = (TextView) convertView.findViewById(R.id.group_name_left);
      hitGroupViewHolder.middleName = (TextView) convertView.findViewById(R.id.group_name_middle);
      hitGroupViewHolder.rightName = (TextView) convertView.findViewById(R.id.group_name_right);
      hitGroupViewHolder.leftAvatar = (ImageView) convertView.findViewById(R.id.group_avatar_left);
      hitGroupViewHolder.middleAvatar = (ImageView) convertView.findViewById(R.id.group_avatar_middle);
      hitGroupViewHolder.rightAvatar = (ImageView) convertView.findViewById(R.id.group_avatar_right);
      convertView.setTag(hitGroupViewHolder);
    }
    HitGroup group = getHitGroup(position);
    hitGroupViewHolder = (HitGroupViewHolder) convertView.getTag();
    if (group != null) {
      hitGroupViewHolder.tagNameView.setText(group.tagName);
      // A new listener per bind captures this row's tag name; the newest type still opens the list
      // by its tagName even though its heading text is replaced below.
      hitGroupViewHolder.moreView.setOnClickListener(new TagClickListener(group.tagName));
      // The newest type replaces the heading with a fixed label and shows its icon; other types
      // hide the icon with INVISIBLE, which keeps its space.
      if (group.type == HitGroup.GROUP_TYPE_NEWEST) {
        hitGroupViewHolder.tagNameView.setText("新成立的小组");
        hitGroupViewHolder.tagIcon.setVisibility(View.VISIBLE);
        hitGroupViewHolder.tagIcon.setImageResource(R.drawable.biz_icon_group_newest_group);
      } else {
        hitGroupViewHolder.tagIcon.setVisibility(View.INVISIBLE);
      }
      // tagTeams must be non-null; an empty list hides all three tiles.
      List<HitGroup.GroupInfo> tagTeams = group.tagTeams;
      if (!tagTeams.isEmpty()) {
        HitGroup.GroupInfo info = tagTeams.get(0);
        hitGroupViewHolder.leftName.setText(info.name);
        ImageLoader.loadImage(this.context, hitGroupViewHolder.leftAvatar, info.emblemUrl);
        convertView.findViewById(R.id.layout_left).setOnClickListener(new TagTeamClickListener(info.id));
        convertView.findViewById(R.id.layout_left).setVisibility(View.VISIBLE);
      } else {
        convertView.findViewById(R.id.layout_left).setVisibility(View.INVISIBLE);
      }
      // Each tile shows only if the list reaches its index: with two teams the left and middle
      // tiles show and the right one goes invisible. Teams past the third are never shown.
      if (tagTeams.size() > 1) {
        HitGroup.GroupInfo info = tagTeams.get(1);
        hitGroupViewHolder.middleName.setText(info.name);
        ImageLoader.loadImage(this.context, hitGroupViewHolder.middleAvatar, info.emblemUrl);
        convertView.findViewById(R.id.layout_middle).setOnClickListener(new TagTeamClickListener(info.id));
        convertView.findViewById(R.id.layout_middle).setVisibility(View.VISIBLE);
      } else {
        convertView.findViewById(R.id.layout_middle).setVisibility(View.INVISIBLE);
      }
      if (tagTeams.size() > 2) {
        HitGroup.GroupInfo info = tagTeams.get(2);
        hitGroupViewHolder.rightName.setText(info.name);
        ImageLoader.loadImage(this.context, hitGroupViewHolder.rightAvatar, info.emblemUrl);
        convertView.findViewById(R.id.layout_right).setOnClickListener(new TagTeamClickListener(info.id));
        convertView.findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
      } else {
        convertView.findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
      }
    }
    return convertView;
  }

  private class HitGroupViewHolder {
    public TextView tagNameView;
    public ImageView tagIcon;
    public TextView moreView;
    public TextView leftName;
    public TextView middleName;
    public TextView rightName;
    public ImageView leftAvatar;
    public ImageView middleAvatar;
    public ImageView rightAvatar;

    private HitGroupViewHolder() {
    }
  }

  /**
   * Starts GroupListActivity through the adapter's context with the captured tag name.
   */
  private class TagClickListener implements View.OnClickListener {
    private String tagName;

    public TagClickListener(String tagName) {
      this.tagName = tagName;
    }

    @Override
    public void onClick(View v) {
      context.startActivity(GroupListActivity.createIntent(context, tagName));
    }
  }

  /**
   * Holds one tile's group id; does nothing if the adapter's listener is null.
   */
  private class TagTeamClickListener implements View.OnClickListener {
    private long groupId;

    public TagTeamClickListener(long groupId) {
      this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onGroupIdClick(groupId);
      }
    }
  }

  /**
   * Receives the id of the clicked group tile.
   */
  public interface GroupIdClickListener {
    public abstract void onGroupIdClick(long groupId);
  }
}
