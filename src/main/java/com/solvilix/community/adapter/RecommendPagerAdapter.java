/*
 * Binds recommended groups to carousel pages. setGroups replaces the group list along with a
 * parallel list of per-item image state. For each position, getItemView inflates or reuses a view,
 * loads the promotion picture as a circle image and the emblem, sets the group name, and attaches
 * a GroupClickListener for that position. The constructor casts its context to CommunityActivity,
 * so only that activity can create it.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;

import java.util.ArrayList;
import java.util.List;

public class RecommendPagerAdapter extends PagerAdapter {

    CommunityActivity activity;

    private static class RecommendViewHolder {
        public ImageView avatar;
        public TextView name;
        public ImageView background;
    }

    /**
     * setGroups clears and refills this list together with itemStates, so both stay the same
     * length; GroupClickListener reads this list directly.
     */
    List<Group> groups = new ArrayList<Group>();
    private int currentPosition;
    private LayoutInflater inflater;
    private RecommendViewHolder holder;
    /**
     * Starts false, and setGroups forces it back to false for an empty list; only setEnabled turns
     * it on.
     */
    private boolean enabled;
    private List<ImageState> itemStates = new ArrayList<ImageState>();
    private class ImageState {
        boolean loaded = false;
        Bitmap bitmap = null;
    }


    public RecommendPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        enabled = false;
        activity = (CommunityActivity) context;
    }

    public void setGroups(List<Group> groups) {
        this.groups.clear();
        itemStates.clear();
        for (Group ignored : groups) {
            itemStates.add(new ImageState());
        }
        this.groups.addAll(groups);
        if (this.groups.isEmpty()) {
            this.enabled = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    @Override
    public int getCount() {
        // The page count stays at four whatever the group list holds. For pages with no group, the
        // accessors below return an empty string; with two groups, index 3 gets an empty URL and
        // name.
        return 4;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public RecommendPagerAdapter setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    private String getPromotionPicUrl(int index) {
        return index >= groups.size() ? "" : groups.get(index).promotionPicUrl;
    }

    private String getGroupName(int index) {
        return index >= groups.size() ? "" : groups.get(index).name;
    }

    private String getEmblemUrl(int index) {
        return index >= groups.size() ? "" : groups.get(index).emblemUrl;
    }

    public View getItemView(final int position, View convertView, ViewGroup parent) {
        currentPosition = position;
        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = inflater.inflate(R.layout.biz_item_recommend, parent, false);
            holder.background = (ImageView) convertView.findViewById(R.id.background);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        }
        // The listener is attached on every bind, so a reused view opens the group it shows.
        convertView.setOnClickListener(new GroupClickListener(this, position));

        // The holder field is shared across binds. Reading it back from the tag makes a reused
        // view write to its own child views, not to the last inflated ones.
        holder = (RecommendViewHolder) convertView.getTag();
        ImageLoader.loadCircleImage(activity, holder.background, getPromotionPicUrl(position));
        ImageLoader.loadImage(activity, holder.avatar, getEmblemUrl(position));
        holder.name.setText(getGroupName(position));

        return convertView;
    }
}
