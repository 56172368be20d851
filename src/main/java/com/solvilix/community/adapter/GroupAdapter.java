package com.solvilix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.DateFormatter;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ListView with groups, each row showing an emblem image, forum title, description, motto,
 * leader nickname and formatted creation date. setGroups stores the caller's list itself instead
 * of copying it, so the adapter and the caller share one list. Rows are reused through a holder
 * kept in the view's tag.
 */
public class GroupAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Group> groups = new ArrayList<>();

    public GroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored. Because the list is shared, any change the caller makes to it later
     * is seen by getCount and getView.
     */
    public void setGroups(List<Group> groups) {
        if (groups != null) {
            this.groups = groups;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public Group getGroup(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position < groups.size()) {
            return groups.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            GroupViewHolder viewHolder = new GroupViewHolder();
            // Inflated with no parent, so the root's layout params are not applied.
            view = inflater.inflate(R.layout.biz_item_group, null);
            viewHolder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.titleText = (TextView) view.findViewById(R.id.title);
            viewHolder.descriptionText = (TextView) view.findViewById(R.id.description);
            viewHolder.mottoText = (TextView) view.findViewById(R.id.motto);
            viewHolder.leaderText = (TextView) view.findViewById(R.id.leader);
            viewHolder.dateText = (TextView) view.findViewById(R.id.date);
            view.setTag(viewHolder);
        }
        // The tag holds the holder for both new and recycled views.
        GroupViewHolder viewHolder = (GroupViewHolder) view.getTag();
        if (getGroup(position) != null) {
            Group group = getGroup(position);
            ImageLoader.loadImage(context, viewHolder.avatarView, group.emblemUrl);
            // Each group must have a non-null forum and leader, since both are dereferenced here.
            viewHolder.titleText.setText(group.forum.title);
            viewHolder.descriptionText.setText(group.description);
            viewHolder.mottoText.setText(group.motto);
            // Both lines put a fixed Chinese label before the value, one for the leader and one
            // for the creation date.
            viewHolder.leaderText.setText("组长：" + group.leader.nickname);
            viewHolder.dateText.setText("创办时间：" + DateFormatter.formatDate(group.createTime));
        }

        return view;
    }

    private class GroupViewHolder {
        public ImageView avatarView;
        public TextView titleText;
        public TextView descriptionText;
        public TextView mottoText;
        public TextView leaderText;
        public TextView dateText;
    }
}
