/*
 * Feeds exam categories into an adapter view, one inflated item per category showing its name over
 * one of eight background icons. The adapter keeps its own list and copies new data into it
 * through setCategories. getCategory checks positions, so lookups outside the list return null and
 * getView leaves such rows unchanged.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.ExamCategory;

import java.util.ArrayList;
import java.util.List;

public class InsuranceCategoryAdapter extends BaseAdapter {

    private List<ExamCategory> categories;

    /**
     * These eight icons are used in rotation by position: getView picks index i % 8, so the ninth
     * item (i = 8) reuses the first icon.
     */
    private int[] iconResIds = {
        R.drawable.biz_icon_exam_category_1,
        R.drawable.biz_icon_exam_category_2,
        R.drawable.biz_icon_exam_category_3,
        R.drawable.biz_icon_exam_category_4,
        R.drawable.biz_icon_exam_category_5,
        R.drawable.biz_icon_exam_category_6,
        R.drawable.biz_icon_exam_category_7,
        R.drawable.biz_icon_exam_category_8
    };

    private LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getCategory(i);
    }

    public InsuranceCategoryAdapter(Context context) {
        categories = new ArrayList<ExamCategory>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's list, then tells
     * the view to redraw.
     */
    public void setCategories(List<ExamCategory> categories) {
        if (this.categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public ExamCategory getCategory(int position) {
        return (position >= 0 && position < categories.size()) ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: a new row is inflated and its holder stored as the tag only when no
        // old view is passed in.
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.biz_item_insurance_category, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.item_insurance_exam_text);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (getCategory(i) != null) {
            ExamCategory category = getCategory(i);
            holder.nameView.setText(category.name);
            holder.nameView.setBackgroundResource(iconResIds[i % 8]);
        }
        return view;
    }

    private class ViewHolder {
        TextView nameView;
    }

}
