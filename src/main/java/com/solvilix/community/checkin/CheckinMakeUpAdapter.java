/*
 * Turns a list of CheckinList rows into list items, each with a formatted date, an info line whose
 * digits are colored, and a button that reports the row's date to an OnCheckinClickListener.
 * setData swaps in a new list reference and refreshes the view. getView reuses rows through a
 * ViewHolder kept as the view's tag. The adapter itself is the click listener on every row's
 * button and reads the date back from the button's tag, so each bind must set or clear that tag.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.CheckinList;
import com.solvilix.util.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CheckinMakeUpAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<CheckinList> checkins;
    private OnCheckinClickListener listener;
    /**
     * Row dates come in as year-month-day strings, and formatDate shows them as month and day with
     * Chinese unit characters.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日", Locale.US);
    private String highlightTemplate;

    public CheckinMakeUpAdapter(Context context, OnCheckinClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        int dayNightColorBaseGreen = ThemeHelper.getDayNightColor(context, R.color.base_green);
        // The mask drops the alpha byte so only the RGB part is written as hex, for example
        // 0xFF4CAF50 & 0xFFFFFF gives "4caf50". $1 is the regex back-reference that buildInfoText
        // fills with each matched number.
        highlightTemplate = "<font color=\"#" +
                                Integer.toHexString(0xFFFFFF & dayNightColorBaseGreen) +
                                "\">$1</font>";
    }

    public void setData(List<CheckinList> checkins) {
        this.checkins = checkins;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setData is called the list is null, and the adapter reports zero rows.
        return checkins == null ? 0 : checkins.size();
    }

    @Override
    public Object getItem(int position) {
        return getCheckin(position);
    }

    /**
     * Returns null only when no list is set. With a list, a position out of range throws from
     * List.get.
     */
    public CheckinList getCheckin(int position) {
        return checkins == null ? null : checkins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.biz_item_checkin_make_up, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.infoView = (TextView) convertView.findViewById(R.id.info);
            holder.noteView = (TextView) convertView.findViewById(R.id.note);
            holder.checkinButton = (Button) convertView.findViewById(R.id.go_checkin);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        CheckinList checkin = getCheckin(position);
        // The date text, tag and click listener are set for rows that have a date; other rows
        // have their date text and tag cleared.
        if (checkin.checkinDate != null) {
            holder.dateView.setText(formatDate(checkin.checkinDate));
            holder.checkinButton.setTag(checkin.checkinDate);
            holder.checkinButton.setOnClickListener(this);
        } else {
            holder.dateView.setText("");
            holder.checkinButton.setTag(null);
        }

        holder.infoView.setText(buildInfoText(checkin.numCheckinDays, checkin.info));
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Buttons on rows without a date have a null tag, so their taps are ignored here.
        if (view.getTag() != null) {
            String date = view.getTag().toString();
            listener.onCheckinClick(date);
        }
    }

    /**
     * The day count is put before info, then every run of digits in the combined text is wrapped
     * in the colored font tag. For example, with 5 days and info "读书2次", both 5 and 2 become
     * colored before Html.fromHtml renders the text.
     */
    private CharSequence buildInfoText(int numCheckinDays, String info) {
        final String day = "第 " + numCheckinDays + " 天打卡/";
        return Html.fromHtml((day + info).replaceAll("(\\d+)", highlightTemplate));
    }

    /**
     * If the string can't be parsed it is returned unchanged, so the row still shows the raw text
     * instead of failing.
     */
    private String formatDate(String date) {
        try {
            return displayDateFormat.format(isoDateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Holds a row's child views so that binding a recycled row skips findViewById.
     */
    public final class ViewHolder {
        public int position;
        public TextView dateView;
        public TextView infoView;
        public TextView noteView;
        public Button checkinButton;
    }

    /**
     * Receives the date string stored on the tapped row's button.
     */
    public interface OnCheckinClickListener {
        void onCheckinClick(String date);
    }

}
