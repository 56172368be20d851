/*
 * Loads one user's check-in for a given date and shows it, with sharing to three services. The
 * intent carries the user id and the date; onCreate reads them and calls loadCheckinDetail, whose
 * CheckinDetailLoadCallback receives a CheckinList. showCheckinDetail then fills the date, the
 * summary line and the note from the checkinList field. The share methods read the same field and
 * do nothing while it or its share URLs are null.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.CheckinList;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.widget.IndicatorWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * One day's check-in of a user: date, day count, summary and diary note, with a share panel.
 */
public class CheckinDetailActivity extends CommunityActivity implements View.OnClickListener {

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_DATE = "date";

    /**
     * showCheckinDetail and getShareText read this without a null check, so they must run only
     * after it is filled in.
     */
    CheckinList checkinList;
    private long userId;
    private String date;
    private IndicatorWrapper indicatorWrapper;
    private CheckinDetailCallback sharePanel;

    /**
     * date is "yyyy-MM-dd".
     */
    public static Intent createIntent(Context context, long userId, String date) {
        Intent intent = new Intent(context, CheckinDetailActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_DATE, date);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_checkin_detail);
        getSupportActionBar().setTitle("打卡详情");
        // A missing extra gives user id 0 and a null date, which are passed to the request as they
        // are.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        date = getIntent().getStringExtra(EXTRA_DATE);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new CheckinDetailRefreshListener(this));
        findViewById(R.id.detail_share).setOnClickListener(this);
        sharePanel = new CheckinDetailCallback(this, this, false);
        loadCheckinDetail();
    }

    final void loadCheckinDetail() {
        indicatorWrapper.showLoadingIndicator();
        CommunityApi.getInstance().getCheckinDetail(this, userId, date,
                new CheckinDetailLoadCallback(this, CheckinList.class));
    }

    /**
     * Fills the date, the summary line and the note from checkinList.
     */
    final void showCheckinDetail() {
        ((TextView) findViewById(R.id.date)).setText(checkinList.checkinDate);
        ((TextView) findViewById(R.id.info)).setText(getShareText());
        TextView noteView = (TextView) findViewById(R.id.note);
        // isNotBlank treats null, empty and whitespace-only notes alike; such a note hides the
        // view with GONE, so it takes no space.
        if (StringUtils.isNotBlank(checkinList.note)) {
            noteView.setText(checkinList.note);
            noteView.setVisibility(View.VISIBLE);
        } else {
            noteView.setVisibility(View.GONE);
        }
    }

    final void hideLoadingIndicator() {
        indicatorWrapper.hideIndicator();
    }

    final void showFailureIndicator() {
        indicatorWrapper.showFailureIndicator();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_share) {
            sharePanel.setClickListener(v);
        }
    }

    private String getShareText() {
        // 12 check-in days with info "x" gives "第 12 天打卡/x".
        return "第 " + checkinList.numCheckinDays + " 天打卡/" + checkinList.info;
    }

    final void shareToWeibo() {
        // Sharing is skipped until the detail, with its share URLs, has loaded.
        if (checkinList != null && checkinList.shareUrls != null) {
            WeiboSharing.share(this, getShareText(), checkinList.shareUrls.weibo);
        }
    }

    /**
     * inSession true shares into a chat, false into Moments.
     */
    final void shareToWechat(boolean inSession) {
        if (checkinList != null && checkinList.shareUrls != null) {
            WeChatShare.getInstance().shareWebpage(this, getShareText(), getShareText(),
                    checkinList.shareUrls.wechat, inSession);
        }
    }

    final void shareToQzone() {
        if (checkinList != null && checkinList.shareUrls != null) {
            QzoneAvailability.getInstance().shareToQzone(this, getShareText(), getShareText(),
                    checkinList.shareUrls.qzone);
        }
    }
}
