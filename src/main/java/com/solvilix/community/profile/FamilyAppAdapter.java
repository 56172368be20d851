package com.solvilix.community.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.profile.view.ISolvilixFamilyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for family rows. It keeps its own list, so later changes to a list passed to setFamilies
 * do not show until setFamilies is called again.
 */
public class FamilyAppAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<ISolvilixFamilyView.FamilyData> families = new ArrayList<>();

    public FamilyAppAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setFamilies(List<ISolvilixFamilyView.FamilyData> families) {
        // A null list is ignored: the current rows stay and no refresh happens. An empty list
        // clears every row.
        if (families != null) {
            this.families.clear();
            this.families.addAll(families);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return families.size();
    }

    /**
     * Get the data item associated with the specified position
     * in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing. A negative position still
        // throws from List.get.
        return position < families.size() ? families.get(position) : null;
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no view is recycled. The holder stored as the tag saves the
        // findViewById lookups when a view is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.biz_item_family, null);
            FamilyViewHolder holder = new FamilyViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.text_icon);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.text_description);
            convertView.setTag(holder);
        }
        // A recycled view is expected to come from the branch above, so its tag is a
        // FamilyViewHolder.
        FamilyViewHolder mHolder = (FamilyViewHolder) convertView.getTag();
        // All three fields are rebound on every call, so a reused view never keeps the previous
        // row's icon or text.
        ImageLoader.loadPlainImage(context, mHolder.iconView, families.get(position).imageUrl);
        mHolder.titleView.setText(families.get(position).title);
        mHolder.descriptionView.setText(families.get(position).description);
        return convertView;
    }

    private class FamilyViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView descriptionView;
    }
}
