/*
 * Shows one month of check-ins in a calendar and lets the user share that month's count.
 * loadCalendar fetches the month to open on through CheckinCalendarLoadCallback. loadMonthCheckins
 * records the month in shownMonth before fetching its days, and renderMonthCheckins turns the
 * answer into a day-status map for PlanCalendarView. renderMonthCheckins also counts checked days
 * and keeps the share URLs, which getShareText and the three share methods read, so sharing does
 * nothing until a month carrying share URLs has been rendered.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.ChannelShareUrl;
import com.solvilix.community.plan.PlanCalendarView;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.model.Model;
import com.solvilix.widget.IndicatorWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 打卡日历: the month the server names (CalendarLatest), with each checked-in day marked, and a
 * share panel for the month.
 */
public class CheckinCalendarActivity extends CommunityActivity implements View.OnClickListener {

    /**
     * Values stored per day in the stats map handed to PlanCalendarView; a day absent from the map
     * gets neither mark.
     */
    private static final int STATS_CHECKED = 0;
    private static final int STATS_UNCHECKED = 1;

    TextView yearText;
    TextView monthText;
    PlanCalendarView calendarView;
    private IndicatorWrapper indicatorWrapper;
    private CheckinCalendarCallback sharePanel;

    /**
     * year * 100 + month of the month on screen, 0 before one is loaded.
     */
    private int shownMonth;
    /**
     * Number of days marked checked in the last rendered month, used in the share text.
     */
    private int checkedDays;
    /**
     * Share links of the last rendered month; while null, every share method does nothing.
     */
    private ChannelShareUrl shareUrls;

    /**
     * notify marks a start from the month-calendar notification.
     */
    public static Intent createIntent(Context context, boolean notify) {
        Intent intent = new Intent(context, CheckinCalendarActivity.class);
        intent.putExtra("notify", notify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_checkin_calendar);
        getSupportActionBar().setTitle("打卡日历");
        yearText = (TextView) findViewById(R.id.calendar_year);
        monthText = (TextView) findViewById(R.id.calendar_month);
        calendarView = (PlanCalendarView) findViewById(R.id.calendar);
        findViewById(R.id.calendar_share).setOnClickListener(this);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnFailureListener() {
            @Override
            public void onRetry() {
                loadCalendar();
            }
        });
        sharePanel = new CheckinCalendarCallback(this, this, false);

        if (getIntent().getBooleanExtra("notify", false)) {
            EventBusHelper.postSticky(new IgnoreNotifyEvent(11));
        }
        loadCalendar();
    }

    final void loadCalendar() {
        indicatorWrapper.showLoadingIndicator();
        CommunityApi.getInstance().getCheckinCalendarLatest(this,
                new CheckinCalendarLoadCallback(this, CalendarLatest.class));
    }

    /**
     * month is 1 to 12.
     */
    final void loadMonthCheckins(int year, int month) {
        // Set before the request so that renderMonthCheckins can drop an answer for a month
        // requested earlier; July 2015 gives 201507.
        shownMonth = year * 100 + month;
        indicatorWrapper.showLoadingIndicator();
        CommunityApi.getInstance().getCheckinCalendar(this, year, month,
                new CheckinCalendarDayCallback(this, shownMonth));
    }

    /**
     * data holds "checkins", a map from each "yyyy-MM-dd" of the month to whether that day was
     * checked in, and the month's "share_urls". A past day that was not checked in is marked
     * missed. An answer for a month no longer on screen is dropped.
     */
    final void renderMonthCheckins(int month, JsonObject data) {
        if (month != shownMonth) {
            return;
        }
        // Today is formatted the same way as the keys, so a plain string comparison orders dates:
        // "2015-07-08" sorts before "2015-07-09".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = format.format(Calendar.getInstance().getTime());
        Map<String, Integer> stats = new HashMap<String, Integer>();
        // Reset on each render so the count covers only this month.
        checkedDays = 0;
        JsonElement checkins = data.get("checkins");
        if (checkins != null && checkins.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : checkins.getAsJsonObject().entrySet()) {
                Calendar day = Calendar.getInstance();
                try {
                    day.setTime(format.parse(entry.getKey()));
                } catch (Exception e) {
                    // A key that does not parse as yyyy-MM-dd is skipped.
                    continue;
                }
                // The key joins the year, the zero-based Calendar month and the day with no
                // separator: "2015-07-09" gives "201569".
                String key = "" + day.get(Calendar.YEAR) + day.get(Calendar.MONTH)
                        + day.get(Calendar.DAY_OF_MONTH);
                // A true value marks the day checked and counts it; a false value marks it missed
                // only for days before today, so a false value for today or later leaves the day
                // unmarked.
                if (entry.getValue().getAsBoolean()) {
                    stats.put(key, STATS_CHECKED);
                    checkedDays++;
                } else if (entry.getKey().compareTo(today) < 0) {
                    stats.put(key, STATS_UNCHECKED);
                }
            }
        }
        JsonElement urls = data.get("share_urls");
        if (urls != null && urls.isJsonObject()) {
            // An answer without share_urls leaves the links of the previous month in place.
            shareUrls = Model.fromJson(urls.toString(), ChannelShareUrl.class);
        }
        calendarView.setCheckinStatsMap(stats);
    }

    final void hideLoadingIndicator() {
        indicatorWrapper.hideIndicator();
    }

    final void showFailureIndicator() {
        indicatorWrapper.showFailureIndicator();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calendar_share) {
            // The share button's view is passed to the share panel built in onCreate.
            sharePanel.setClickListener(v);
        }
    }

    private String getShareText() {
        // Year and month come back out of shownMonth: 201507 splits into 2015 and 7, giving the
        // text for July 2015 with checkedDays.
        return String.format(Locale.US, "我在%d年%d月打卡%d天", shownMonth / 100, shownMonth % 100, checkedDays);
    }

    final void shareToWeibo() {
        if (shareUrls != null) {
            WeiboSharing.share(this, getShareText(), shareUrls.weibo);
        }
    }

    /**
     * inSession true shares into a chat, false into Moments.
     */
    final void shareToWechat(boolean inSession) {
        if (shareUrls != null) {
            WeChatShare.getInstance().shareWebpage(this, getShareText(), getShareText(),
                    shareUrls.wechat, inSession);
        }
    }

    final void shareToQzone() {
        if (shareUrls != null) {
            QzoneAvailability.getInstance().shareToQzone(this, getShareText(), getShareText(),
                    shareUrls.qzone);
        }
    }
}
