/*
 * Hosts three tabs in a ViewPager tied to a TabLayout. The adapter builds the FAQ, help and
 * feedback fragments by position and gives each tab its title. An intent extra can open the screen
 * directly on the feedback tab. A separate listener handles the new-feedback button.
 */
package com.solvilix.community.feedback;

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

/**
 * 帮助与反馈: the FAQ with its search, the help articles by category, and the user's own
 * feedback threads, one tab each. The button below opens a new feedback.
 */
public class FeedbackActivity extends CommunityActivity {

    /**
     * Intent extra key read in onCreate and written only by createIntent.
     */
    private static final String EXTRA_SHOW_FEEDBACKS = "show_feedbacks";

    /**
     * These tab indices must match the case order in getItem and getPageTitle.
     */
    private static final int TAB_FAQ = 0;

    private static final int TAB_HELP = 1;

    private static final int TAB_FEEDBACKS = 2;

    /**
     * With showFeedbacks, the screen opens on the user's feedback threads, as after a reply.
     */
    public static Intent createIntent(Context context, boolean showFeedbacks) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(EXTRA_SHOW_FEEDBACKS, showFeedbacks);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_feedback);
        setTitle(R.string.text_feedback);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FeedbackPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // rebuild their fragments.
        pager.setOffscreenPageLimit(2);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // The tab labels come from getPageTitle.
        tabs.setupWithViewPager(pager);
        findViewById(R.id.new_feedback).setOnClickListener(new FeedbackOpenClickListener(this));

        // Only on first creation, so after a restore the pager keeps the tab the user was on.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_SHOW_FEEDBACKS, false)) {
            pager.setCurrentItem(TAB_FEEDBACKS);
        }
    }

    private class FeedbackPagerAdapter extends FragmentPagerAdapter {

        FeedbackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_FAQ:
                    return new FaqFragment();
                case TAB_HELP:
                    return new HelpFragment();
                // Position 2, TAB_FEEDBACKS, falls here.
                default:
                    return new FeedbackFragment();
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs handled above.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_FAQ:
                    return getString(R.string.biz_tab_faq);
                case TAB_HELP:
                    return getString(R.string.biz_tab_help);
                default:
                    return getString(R.string.biz_tab_my_feedback);
            }
        }
    }
}
