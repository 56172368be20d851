/*
 * Toggles the selection of a tag view in a GroupTagsLayout while the layout is active, keeping at
 * most three selected tags in the layout's list in the order they were picked.
 */
package com.solvilix.community.group.view;

import android.view.View;
import android.widget.Toast;

import com.solvilix.community.model.GroupTag;

final class GroupTagClickListener implements View.OnClickListener{
    final GroupTagsLayout layout;

    GroupTagClickListener(GroupTagsLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        if(layout.isActive()) {
            GroupTag tag = (GroupTag) v.getTag();
            if (v.isSelected()) {
                v.setSelected(false);
                layout.selectedTagViews.remove(v);
            } else if (layout.selectedTagViews.size() >= 3) {
                Toast.makeText(layout.context, "最多选择三个标签", Toast.LENGTH_SHORT).show();
            } else {
                v.setSelected(!v.isSelected());
                layout.selectedTagViews.addLast(v);
            }
        }
    }
}
