package com.solvilix.community.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solvilix.community.model.GroupTag;
import com.solvilix.widget.SimpleFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Flowing row of tags to pick from when creating a group. Each tag view carries its GroupTag as
 * its tag; GroupTagClickListener keeps the picked views in selectedTagViews.
 */
public class GroupTagsLayout extends SimpleFlowLayout {
    Context context;
    /**
     * Picked tag views in the order they were picked.
     */
    LinkedList<View> selectedTagViews = new LinkedList<View>();
    private View.OnClickListener tagClickListener = new GroupTagClickListener(this);

    public GroupTagsLayout(Context context) {
        super(context);
        this.context = context;
    }

    public GroupTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Replaces the shown tags and clears the selection.
     */
    public void setTags(List<GroupTag> tags) {
        removeAllViews();
        selectedTagViews.clear();
        if (tags == null) {
            return;
        }
        int padH = dp(12);
        int padV = dp(6);
        for (int i = 0; i < tags.size(); i++) {
            GroupTag tag = tags.get(i);
            GroupTagTextView tagView = new GroupTagTextView(context);
            // Tag views compare by id, so each gets its own.
            tagView.setId(i + 1);
            tagView.setText(tag.name);
            tagView.setTag(tag);
            tagView.setPadding(padH, padV, padH, padV);
            tagView.setOnClickListener(tagClickListener);
            addView(tagView);
        }
    }

    /**
     * Names of the picked tags, in picking order.
     */
    public List<String> getSelectedTags() {
        List<String> names = new ArrayList<String>();
        for (View view : selectedTagViews) {
            names.add(((GroupTag) view.getTag()).name);
        }
        return names;
    }

    /**
     * Tags can be picked only while the layout is enabled.
     */
    public boolean isActive() {
        return isEnabled();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
