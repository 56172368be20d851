/*
 * Adapts a list of CheckinList entries to rows. Each row shows a formatted date and, for
 * checked-in or make-up days, a streak line with colored numbers plus an optional note. setItems
 * replaces the list and refreshes the view, and rows are recycled through ViewHolder tags.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.CheckinList;
import com.solvilix.util.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CheckinListAdapter extends BaseAdapter {

  private LayoutInflater layoutInflater;
  private List<CheckinList> checkinEntries;

  /**
   * Dates arrive with dashes and are shown with slashes. Locale.US fixes the parsing and the
   * output digits regardless of the device locale.
   */
  private SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  private SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
  private String highlightTemplate;

  @Override
  public Object getItem(int position) {
    return getCheckin(position);
  }

  public CheckinListAdapter(Context context) {
    layoutInflater = LayoutInflater.from(context);
    // The theme color has its alpha masked off and is written as hex, so 0xFF33AA55 becomes
    // 33aa55. That gives <font color="#33aa55">$1</font>, where $1 is the regex capture used by
    // formatInfo.
    highlightTemplate = "<font color=\"#" +
        Integer.toHexString(ThemeHelper.getDayNightColor(context, R.color.base_green) & 0x00FFFFFF) +
        "\">" +
        "$1" +
        "</font>";
  }

  public void setItems(List<CheckinList> checkinEntries) {
    this.checkinEntries = checkinEntries;
    notifyDataSetChanged();
  }

  public int getCount() {
    // A list that has not been set counts as empty.
    return checkinEntries == null ? 0 : checkinEntries.size();
  }

  public CheckinList getCheckin(int position) {
    return checkinEntries == null ? null : checkinEntries.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = layoutInflater.inflate(R.layout.biz_item_checkin, null);
      holder.dateView = (TextView) convertView.findViewById(R.id.date);
      holder.infoView = (TextView) convertView.findViewById(R.id.info);
      holder.noteView = (TextView) convertView.findViewById(R.id.note);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    CheckinList entry = getCheckin(position);
    // Every branch below sets text or visibility, so a recycled row never keeps another entry's
    // date, info or note.
    if (entry.checkinDate != null) {
      holder.dateView.setText(formatDate(entry.checkinDate));
    } else {
      holder.dateView.setText("");
    }

    // Info and note appear only when the check-in time is non-empty or the day is a make-up
    // check-in.
    if ((entry.checkinTime != null && !entry.checkinTime.equals("")) || entry.isCheckinMakeup) {
      holder.infoView.setVisibility(View.VISIBLE);
      holder.infoView.setText(formatInfo(entry.numCheckinDays, entry.info));

      // Notes made only of whitespace are hidden.
      if (entry.note != null && entry.note.trim().length() > 0) {
        holder.noteView.setText(entry.note);
        holder.noteView.setVisibility(View.VISIBLE);
      } else {
        holder.noteView.setVisibility(View.GONE);
      }
    } else {
      holder.noteView.setVisibility(View.GONE);
      holder.infoView.setVisibility(View.GONE);
    }

    return convertView;
  }

  public final class ViewHolder {
    public int position;
    public TextView dateView;
    public TextView infoView;
    public TextView noteView;
  }

  private CharSequence formatInfo(int checkinDays, String info) {
    String infoStr = "第 " + checkinDays + " 天打卡/" + info;
    // Each run of digits is wrapped in the template. In "第 5 天打卡/..." the 5 is colored, and so are
    // any digits inside info.
    infoStr = infoStr.replaceAll("(\\d+)", highlightTemplate);
    return Html.fromHtml(infoStr);
  }

  private String formatDate(String date) {
    try {
      // If parsing fails, the input string is returned unchanged.
      return outputFormat.format(inputFormat.parse(date));
    } catch (Exception e) {
      e.printStackTrace();
      return date;
    }
  }

}
