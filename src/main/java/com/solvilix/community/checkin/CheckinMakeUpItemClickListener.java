/*
 * Opens the make-up check-in page for a tapped date, passing that date's task list from
 * checkinsByDate. A blank date, an empty list, or a date missing from the map ends the click with
 * no action.
 */
package com.solvilix.community.checkin;

import com.solvilix.community.model.Checkin;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class CheckinMakeUpItemClickListener implements CheckinMakeUpAdapter.OnCheckinClickListener {

    final CheckinMakeUpListActivity activity;

    CheckinMakeUpItemClickListener(CheckinMakeUpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckinClick(String date) {
        // 去补卡
        if (StringUtils.isBlank(date)) {
            return;
        }

        if (activity.checkins.isEmpty())
            return;

        if (activity.checkinsByDate.get(date) == null)
            return;

        // 补卡页面的天数取列表第一项的打卡天数加一
        int dayNum = activity.checkins.get(0).numCheckinDays + 1;

        List<Checkin.Task> tasks = activity.checkinsByDate.get(date).tasks;
        activity.startActivity(CheckinMakeUpActivity.createIntent(activity, date, dayNum, tasks));
    }

}
