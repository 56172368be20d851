/*
 * Rebuilds a list of task rows inside a container each time showTasks is called. Each row gets a
 * readable label and a done/total count. A tap sends the task's raw name to whichever listener is
 * set at tap time.
 */
package com.solvilix.community.checkin.view.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.checkin.view.IUnableCheckinView;

import java.util.List;

/**
 * Lists today's tasks, one row each with how many are done. Tapping a row passes the task's name
 * to the listener.
 */
public class UnableCheckinLayout implements IUnableCheckinView {

    private final LinearLayout tasksContainer;
    private final LayoutInflater inflater;
    private SearchListener listener;

    public UnableCheckinLayout(View root) {
        tasksContainer = (LinearLayout) root.findViewById(R.id.unable_checkin_tasks);
        inflater = LayoutInflater.from(root.getContext());
    }

    @Override
    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void showTasks(List<Data> tasks) {
        // Clears the old rows so that a repeated call replaces the list rather than adding to it.
        tasksContainer.removeAllViews();
        for (final Data task : tasks) {
            // Inflated against the container for its layout params but not attached, since addView
            // below attaches it.
            View row = inflater.inflate(R.layout.biz_item_unable_checkin_task, tasksContainer, false);
            TextView nameView = (TextView) row.findViewById(R.id.task_name);
            TextView progressView = (TextView) row.findViewById(R.id.task_progress);
            // A planned "read" task shows as "阅读（计划）".
            nameView.setText(task.inPlan ? getLabel(task.name) + "（计划）" : getLabel(task.name));
            // For example, 3 done out of 10 shows "3/10".
            progressView.setText(task.numberFinished + "/" + task.numberTotal);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sends the module name, such as "bdc", not the label shown in the row.
                        listener.onQueryChanged(task.name);
                    }
                }
            });
            tasksContainer.addView(row);
        }
    }

    /**
     * The task names are the app modules: bdc, read, sentence and listen.
     */
    private static String getLabel(String name) {
        // Any other name is shown unchanged.
        if ("bdc".equals(name)) {
            return "单词";
        } else if ("read".equals(name)) {
            return "阅读";
        } else if ("sentence".equals(name)) {
            return "句子";
        } else if ("listen".equals(name)) {
            return "听力";
        }
        return name;
    }
}
