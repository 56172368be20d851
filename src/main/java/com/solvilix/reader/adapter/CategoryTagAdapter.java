/*
 * Shows a list of text labels as tags whose look depends on the type fixed at construction.
 * TYPE_TOPIC selects the topic text color and background, and every other value selects the grade
 * styling. Colors and drawables are fetched through ThemeUtils on each bind.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryTagAdapter extends BaseAdapter {
    public static final int TYPE_GRADE = 0;
    public static final int TYPE_TOPIC = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<String> labels = new ArrayList<String>();
    private int type;

    public CategoryTagAdapter(Context context, int type) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    /**
     * A null list is ignored. An empty list clears the tags.
     */
    public void setLabels(List<String> labels) {
        if (labels != null) {
            this.labels.clear();
            this.labels.addAll(labels);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position, and getView skips binding in that case.
        return position >= 0 && position < labels.size() ? labels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_book_category, null);
            holder.labelView = (TextView) view.findViewById(R.id.item_category_title);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        if (getItem(position) != null) {
            holder.labelView.setText(labels.get(position));
            // Any type other than TYPE_TOPIC, not only TYPE_GRADE, takes the grade branch.
            if (type == TYPE_TOPIC) {
                int textColor = ThemeUtils.getColor(context, R.color.reader_topic_border_color);
                Drawable drawable = ThemeUtils.getDrawable(context, R.drawable.selector_category_tag);
                holder.labelView.setTextColor(textColor);
                holder.labelView.setBackgroundDrawable(drawable);
            } else {
                int textColor = ThemeUtils.getColor(context, R.color.reader_grades_border_color);
                Drawable drawable = ThemeUtils.getDrawable(context, R.drawable.selector_category_grade);
                holder.labelView.setBackgroundDrawable(drawable);
                holder.labelView.setTextColor(textColor);
            }
        }
        return view;
    }

    private class ViewHolder {
        public TextView labelView;
    }
}
