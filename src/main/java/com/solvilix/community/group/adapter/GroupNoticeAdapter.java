/*
 * Shows group notices, appended through addNotices, each as its content plus a relative time.
 * getView reads each notice through getItem, which gives null past the end; for a real notice it
 * passes the createAt string and the shared date pattern to TimeFormatter.toTimeAgo.
 */
package com.solvilix.community.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.GroupNotice;
import com.solvilix.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupNoticeAdapter extends BaseAdapter {
  /**
   * Pattern for timestamps with a literal T between date and time and no zone; the US locale keeps
   * parsing independent of device language. One instance is shared by every adapter.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
  private LayoutInflater inflater;
  private List<GroupNotice> notices = new ArrayList<GroupNotice>();

  public GroupNoticeAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Appends; a null list is ignored without a refresh.
   */
  public void addNotices(List<GroupNotice> groupNotices) {
    if (groupNotices != null) {
      notices.addAll(groupNotices);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return notices.size();
  }

  @Override
  public Object getItem(int position) {
    return position >= this.notices.size() ? null : this.notices.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0 instead of its position.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    NoticeViewHolder noticeViewHolder;
    // The holder caches the two text views on the row's tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.biz_item_group_notice, null);
      noticeViewHolder = new NoticeViewHolder();
      noticeViewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
      noticeViewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
      convertView.setTag(noticeViewHolder);
    }
    noticeViewHolder = (NoticeViewHolder) convertView.getTag();
    GroupNotice notice = (GroupNotice) getItem(position);
    // Null only when the position is past the end; binding is then skipped.
    if (notice != null) {
      noticeViewHolder.contentView.setText(notice.content);
      String dateStr = TimeFormatter.toTimeAgo(notice.createAt, DATE_FORMAT);
      noticeViewHolder.dateView.setText(dateStr);
    }
    return convertView;
  }

  private class NoticeViewHolder {
    public TextView contentView;
    public TextView dateView;
  }
}
