/*
 * Shows the notification list with a loading indicator and an empty-state view. Each onStart
 * requests the list through NotifyListLoader, which refills the shared notifications list with the
 * types NotifyFilter allows and then calls refreshView; a failed load shows the indicator's
 * failure state, whose retry reloads. A tap reaches the NotifyHandler kept in handlers for the
 * row's type. Event bus registration begins in refreshView and ends in onDestroy.
 */
package com.solvilix.community.notification;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.CommunityApi2;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.model.Notification;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class NotificationActivity extends CommunityActivity {

    private LinearLayout emptyContainer;
    private ListView listView;
    private NotifyAdapter adapter;
    private IndicatorWrapper indicator;
    /**
     * Package-visible so the loader, the click handler and the ignore callback all share it; the
     * adapter gets a copy.
     */
    List<NotifyInfo> notifications = new ArrayList<NotifyInfo>();
    /**
     * Keyed by NotifyType int values; put replaces any earlier handler for the same type.
     */
    SparseArray<NotifyHandler> handlers = new SparseArray<NotifyHandler>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_notification);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator);
        indicator.setOnHandleFailureListener(new IndicatorRetryListener(this));
        emptyContainer = (LinearLayout) findViewById(R.id.container_no_notification);
        adapter = new NotifyAdapter(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(this));
        registerHandlers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading on every start refreshes the list when the user returns from a screen that a
        // handler opened.
        loadNotifications();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Asynchronous: results land in NotifyListLoader, which writes back into notifications and
     * updates the indicator.
     */
    final void loadNotifications() {
        showIndicatorLoading();
        CommunityApi2.getInstance().getNotifications(null, new NotifyListLoader(this, Notification.class));
    }

    final void refreshView() {
        // The empty case skips the adapter, which ignores empty input, and shows the empty
        // container instead.
        if (notifications.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            adapter.setNotifications(notifications);
            listView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }

        // Registration first happens after a successful load; the check stops repeated refreshes
        // from registering twice.
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this);
        }
    }

    private void registerHandlers() {
        handlers.put(NotifyType.TYPE_BADGER_DEFERRED_AWARD, new BadgeHandler(this));
        handlers.put(NotifyType.TYPE_CHECKIN_VOICE_REMIND, new VoiceReminderHandler(this));
        handlers.put(NotifyType.TYPE_FORUM_MENTIONS, new ForumHandler(this));
        handlers.put(NotifyType.TYPE_TEAM_NEW_THREAD, new NewTopicHandler(this));
        handlers.put(NotifyType.TYPE_TEAM_NOTIFICATION, new BroadcastHandler(this));
        handlers.put(NotifyType.TYPE_CHECKIN_MONTH_CALENDAR, new CheckinCalendarHandler(this));
        handlers.put(NotifyType.TYPE_CHECKIN_MAKEUP, new CheckinMakeUpHandler(this));
        handlers.put(NotifyType.TYPE_MESSAGE_RECEIVE, new UserSmsHandler(this));
        handlers.put(NotifyType.TYPE_WEEKLY_NEW_ARTICLE, new FootprintHandler(this));
        handlers.put(NotifyType.TYPE_WEEKLY_COMMENT_REPLY, new ReplyedCommentHandler(this));
        handlers.put(NotifyType.TYPE_BROADCAST, new SysSmsHandler(this));
        handlers.put(NotifyType.TYPE_FEEDBACK_REPLIED, new FeedbackHandler(this));
    }

    public void addHandler(int notifyType, NotifyHandler handler) {
        handlers.put(notifyType, handler);
    }

    /**
     * Sends one ignore request for the first notification whose type matches the event; later ones
     * of that type are skipped, and the local list is left as is.
     */
    public void onEventMainThread(IgnoreNotifyEvent event) {
        for (NotifyInfo notifyInfo : notifications) {
            if (notifyInfo.getType() == event.getType()) {
                // account is inherited; if it is not a CommunityApi, the cast throws
                // ClassCastException.
                final CommunityApi api = (CommunityApi) account;
                api.ignoreNotification(this, notifyInfo.getId(), new LoadFailureCallback(this));
                break;
            }
        }
    }

    /**
     * Called by NotifyListLoader.onFinish after every load attempt, whether it succeeded or
     * failed.
     */
    public void onListLoaded() {
        // do nothing
    }

    private void showIndicatorLoading() {
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    final void hideIndicatorLoading() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    final void showIndicatorFailure() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

}
