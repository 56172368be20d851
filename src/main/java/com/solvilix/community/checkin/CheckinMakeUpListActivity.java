/*
 * Lists make-up check-ins and builds a one-line summary of what was learned. Each onStart empties
 * the checkins list and the date map, then reloads them through the API, so returning to the
 * screen always refetches. The adapter gets an item-click listener bound to this activity, and the
 * indicator wrapper gets a retry listener. buildSummary turns a day's tasks into text by counting
 * the finished items for each task name it recognises.
 */
package com.solvilix.community.checkin;

import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.model.CheckinList;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckinMakeUpListActivity extends CommunityActivity {

    private IndicatorWrapper indicatorWrapper;
    CheckinMakeUpAdapter adapter;
    List<CheckinList> checkins = new ArrayList<>();
    /**
     * The map is keyed by date string and cleared together with checkins, so the two stay in step
     * between loads.
     */
    HashMap<String, Checkin> checkinsByDate = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_checkin_makeup_list);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.checkin_makeup_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new CheckinMakeUpListRefreshListener(this));
        adapter = new CheckinMakeUpAdapter(this, new CheckinMakeUpItemClickListener(this));
        ListView listView = (ListView) findViewById(R.id.checkin_makeup_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing before loading keeps a repeat onStart from appending to data from the previous
        // visit.
        checkins.clear();
        checkinsByDate.clear();
        loadCheckins();
    }

    final void loadCheckins() {
        showLoading();
        getCommunityApi().getMakeUpCheckins(this, new CheckinMakeUpListHandler(this));
    }

    String buildSummary(List<Checkin.Task> tasks) {
        String content = "";
        // A null or empty task list yields an empty string.
        if (tasks != null && tasks.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("学习了 ");
            for (int i = 0; i < tasks.size(); i += 1) {
                Checkin.Task task = tasks.get(i);
                // The finished count is numToday minus numLeft; for example, numToday 20 and
                // numLeft 5 gives 15. Tasks with nothing finished are skipped.
                int num = task.meta.numToday - task.meta.numLeft;
                if (num == 0) {
                    continue;
                }
                // Task names other than these four add nothing to the text.
                if ("bdc".equals(task.name)) {
                    builder.append(String.format("%s 个单词，", num));
                } else if ("listen".equals(task.name)) {
                    builder.append(String.format("%s 篇听力，", num));
                } else if ("read".equals(task.name)) {
                    builder.append(String.format("%s 篇阅读，", num));
                } else if ("sentence".equals(task.name)) {
                    builder.append(String.format("%s 个句子，", num));
                }
            }
            content = builder.toString();
            // Drops the separator left by the last entry; if no task matched, only the prefix
            // remains.
            if (content.endsWith("，")) {
                content = content.substring(0, content.length() - 1);
            }
        }
        return content;
    }

    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    final void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    final void showEmpty() {
        // Only hides the indicator and leaves the list as it is.
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }
}
