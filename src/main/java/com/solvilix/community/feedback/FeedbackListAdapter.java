/*
 * Binds feedback entries to rows showing a preview of the content and a relative time. Read and
 * unread entries get different text and background colors from ThemeHelper. Line breaks and
 * matching image markup are stripped from the preview.
 */
package com.solvilix.community.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.Feedback;
import com.solvilix.util.ThemeHelper;
import com.solvilix.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FeedbackListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; setFeedbacks copies the given entries into it.
     */
    private List<Feedback> feedbacks = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FeedbackListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFeedbacks(List<Feedback> data) {
        // A null or empty list keeps the current entries and sends no change notification.
        if (data != null && !data.isEmpty()) {
            feedbacks.clear();
            feedbacks.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, and getView skips binding them.
        return position >= 0 && position < feedbacks.size() ? feedbacks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the layout's own root parameters
            // without attaching the row.
            convertView = inflater.inflate(R.layout.biz_feedback_item, parentView, false);
            FeedbackViewHolder holder = new FeedbackViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.timeView = (TextView) convertView.findViewById(R.id.last_modify_time);
            convertView.setTag(holder);
        }

        FeedbackViewHolder holder = (FeedbackViewHolder) convertView.getTag();
        if (getItem(position) != null) {
            Feedback feedback = (Feedback) getItem(position);
            // Read entries use the green text and secondary background; unread ones use the
            // primary title color and tertiary background. Both are set on every bind because
            // recycled rows keep the previous colors.
            if (feedback.readStatus) {
                holder.contentView.setTextColor(ThemeHelper.getDayNightColor(context, R.color.base_green));
                convertView.setBackgroundColor(ThemeHelper.getDayNightColor(context, R.color.base_common_secondary_bg));
            } else {
                int textColor = ThemeHelper.getDayNightColor(context, R.color.base_title_primary_color);
                holder.contentView.setTextColor(textColor);
                convertView.setBackgroundColor(ThemeHelper.getDayNightColor(context, R.color.base_common_tertiary_bg));
            }
            // drop line breaks and embedded markdown images from the preview
            String content = feedback.content.replaceAll("\n", "");
            content = content.replaceAll("!\\[.*?\\]\\(http://.*static.*/[^)]+\\)", "");
            holder.contentView.setText(StringUtils.trim(content));
            // The time is shown relative to now by TimeFormatter.toTimeAgo.
            holder.timeView.setText(TimeFormatter.toTimeAgo(feedback.lastModifyTime));
        }
        return convertView;
    }

    private class FeedbackViewHolder {
        TextView contentView;
        TextView timeView;
    }
}
