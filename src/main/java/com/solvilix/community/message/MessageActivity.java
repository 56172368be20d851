/*
 * Shows private messages and broadcasts as two pages of a ViewPager tied to a TabLayout, with a
 * FragmentPagerAdapter making each page's fragment. createIntent carries a MessageNotify as a JSON
 * string. On first creation, onCreate decodes it and picks the starting tab.
 */
package com.solvilix.community.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.MessageNotify;
import com.solvilix.model.Model;

/**
 * 短信: private messages and system broadcasts, one tab each. A notification about broadcasts
 * opens the broadcast tab; everything else opens the private messages.
 */
public class MessageActivity extends CommunityActivity {

    private static final String EXTRA_NOTIFY = "message_notify";

    private static final int TAB_SHORT_MESSAGE = 0;

    private static final int TAB_BROADCAST = 1;

    public static Intent createIntent(Context context, MessageNotify notify) {
        Intent intent = new Intent(context, MessageActivity.class);
        // The notify travels as JSON and is decoded back with Model.fromJson in onCreate.
        intent.putExtra(EXTRA_NOTIFY, Model.toJson(notify));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_message);
        setTitle(R.string.biz_title_message);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);

        String json = getIntent().getStringExtra(EXTRA_NOTIFY);
        // Only on first creation: after a restore, the pager keeps the tab the user had open
        // instead of jumping back.
        if (savedInstanceState == null && json != null) {
            MessageNotify notify = Model.fromJson(json, MessageNotify.class);
            // The broadcast tab is chosen only when there are system messages and no user
            // messages. A notify carrying both kinds, or only user messages, stays on tab 0.
            if (notify.hasSysSms() && !notify.hasUserSms()) {
                pager.setCurrentItem(TAB_BROADCAST);
            }
        }
    }

    private class MessagePagerAdapter extends FragmentPagerAdapter {

        MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than TAB_SHORT_MESSAGE gives the broadcast fragment, so this
            // relies on getCount staying at 2.
            return position == TAB_SHORT_MESSAGE ? new ShortMessageFragment() : new BroadcastFragment();
        }

        @Override
        public int getCount() {
            // Must match the two tab constants above; a third tab would also need getItem and
            // getPageTitle changed.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == TAB_SHORT_MESSAGE
                    ? R.string.biz_tab_short_message : R.string.biz_tab_broadcast);
        }
    }
}
