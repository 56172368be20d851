/*
 * Backs the notification ListView with its own copy of the list, rendering each row's event name
 * and its content parsed as HTML. NotificationActivity pushes data in through setNotifications,
 * and rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.solvilix.community.notification;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 消息列表对应的Adapter
 */
public class NotifyAdapter extends BaseAdapter {

    private List<NotifyInfo> notifications = new ArrayList<NotifyInfo>();
    private Context context;

    public NotifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the caller's list, so later changes to it don't show until the next call; null or
     * empty input leaves the current rows and skips the redraw.
     */
    public void setNotifications(List<NotifyInfo> notifications) {
        if (notifications != null && !notifications.isEmpty()) {
            this.notifications.clear();
            this.notifications.addAll(notifications);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing, and getView relies on that to
        // skip binding.
        if (position >= 0 && position < notifications.size()) {
            return notifications.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and given a holder; a recycled view keeps the holder set
        // here, so the binding below can always read the tag.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_item_notification, parent, false);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.type);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        }

        if (getItem(position) != null) {
            NotifyInfo notifyInfo = notifications.get(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.typeText.setText(notifyInfo.getEventName());
            // StringUtils.trimToEmpty returns an empty string for null content instead of throwing.
            String content = StringUtils.trimToEmpty(notifyInfo.getContent());// 去除首尾的 \n 字符
            // Content is treated as HTML, so tags in it render as styling rather than showing as
            // text.
            viewHolder.contentText.setText(Html.fromHtml(content));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView typeText;
        TextView contentText;
    }

}
