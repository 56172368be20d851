/*
 * Builds the list of past days that can still be checked in, from a JSON object keyed by date
 * string. Each entry that is not today, has checked false and has finished true adds two things to
 * the activity: a Checkin with its tasks in checkinsByDate, and a CheckinList row in checkins.
 * Both collections are appended to here and never cleared. The adapter then gets the list, and the
 * empty view is hidden or shown. When no day qualifies, a sticky IgnoreNotifyEvent is also posted.
 * API errors call showError.
 */
package com.solvilix.community.checkin;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.community.R;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.model.CheckinList;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class CheckinMakeUpListHandler extends JsonResponseHandler {

    final CheckinMakeUpListActivity activity;

    CheckinMakeUpListHandler(CheckinMakeUpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Today is formatted the same way as the keys, so a plain string comparison can find
        // today's entry.
        String todayAsString = isoDateFormat.format(new Date());

        if (jsonObject != null) {
            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> e : entries) {
                String key = e.getKey();
                JsonElement value = e.getValue();

                // 是今天吗？
                boolean isToday = (todayAsString.compareTo(key) == 0);

                // A CheckinList is created for every entry, but it is added only when the day
                // qualifies.
                CheckinList checkinList = new CheckinList();

                // 只有不是今天的日子才可能补卡
                if (!isToday) {
                    // Every entry that is not today must carry "checked". The fields finished,
                    // tasks and num_checkin_days are read only when checked is false.
                    boolean valueOfChecked = value.getAsJsonObject().get("checked").getAsBoolean();

                    // 不是今天 && 没有打卡 && 打卡任务已完成 ———>> 才能补卡
                    if (!valueOfChecked && value.getAsJsonObject().get("finished").getAsBoolean()) {
                        JsonArray tasks = value.getAsJsonObject().get("tasks").getAsJsonArray();
                        Checkin checkinObject = new Checkin();
                        checkinObject.tasks = Checkin.Task.createList(tasks, Checkin.Task.class);

                        activity.checkinsByDate.put(key, checkinObject);

                        int numCheckinDays = value.getAsJsonObject().get("num_checkin_days").getAsInt();

                        checkinList.checkinDate = key;
                        checkinList.numCheckinDays = numCheckinDays;
                        checkinList.isCheckinMakeup = true;
                        checkinList.info = activity.buildSummary(checkinObject.tasks);

                        activity.checkins.add(checkinList);
                    }
                }
            }

            // The adapter gets the activity's full accumulated list, including rows added by
            // earlier replies.
            activity.adapter.setData(activity.checkins);
            if (activity.checkins.size() > 0) {
                View emptyView = activity.findViewById(R.id.checkin_makeup_empty);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            } else {
                // 没有可补卡的日子
                EventBusHelper.postSticky(new IgnoreNotifyEvent(4));

                // 显示空页面
                View view = activity.findViewById(R.id.checkin_makeup_empty);
                if (view != null)
                    view.setVisibility(View.VISIBLE);
            }

        }

        // showEmpty runs after every successful reply, whether or not any rows were added.
        activity.showEmpty();
    }

    @Override
    public void onApiError(ApiException error, JsonElement responseJson) {
        activity.showError();
    }

}
