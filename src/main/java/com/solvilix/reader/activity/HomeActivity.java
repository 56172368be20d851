/*
 * Main screen with a three-page pager, a custom tab bar, a toolbar whose notification icon
 * reflects incoming notifications, and a back key that must be pressed twice to exit. Each onStart
 * fetches the user settings and applet list again and starts NotificationService. The chosen tab
 * index survives recreation through the saved instance state. A "home_logout" intent delivered to
 * the running activity logs out and returns to WelcomeActivity. The event bus registration made in
 * onCreate is undone in onDestroy, and NotificationEvent arrives through onEventMainThread in
 * between.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.account.AccountManager;
import com.solvilix.base.BaseFragment;
import com.solvilix.community.event.NotificationEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.Applet;
import com.solvilix.community.model.UserSetting;
import com.solvilix.community.notification.NotifyFilter;
import com.solvilix.community.notification.NotifyInfo;
import com.solvilix.community.profile.fragment.ProfileFragment;
import com.solvilix.community.service.NotificationService;
import com.solvilix.community.sns.SnsHelper;
import com.solvilix.community.view.NestViewPager;
import com.solvilix.reader.ReaderApplication;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.fragment.HomeFragment;
import com.solvilix.reader.fragment.SettingEntryFragment;
import com.solvilix.reader.navigation.BookSearchController;
import com.solvilix.reader.navigation.HomeTabBar;
import com.solvilix.util.ThemeHelper;
import com.thunderenglishstudio.thunderreader.R;

public class HomeActivity extends ReaderActivity {
    private static final String POSITION_KEY = "position";
    private BookSearchController searchHelper;
    NestViewPager viewPager;
    HomeTabBar tabController;

    private MenuItem notificationItem;
    private CountDownTimer exitTimer;
    /**
     * Set by the first back press; while it is true, the next back press finishes the activity.
     */
    boolean exitPending = false;
    /**
     * Restored from the saved state in onCreate and written back in onSaveInstanceState.
     */
    int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nest_tabs_home);
        EventBusHelper.register(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        searchHelper = new BookSearchController(this);
        tabController = new HomeTabBar(this);
        tabController.setTabListener(new HomeItemClickListener(this));
        if (savedInstanceState != null)
            currentTab = savedInstanceState.getInt(POSITION_KEY);
        else
            currentTab = 0;
        tabController.moveIndicatorLater(currentTab);

        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager = (NestViewPager) findViewById(R.id.home_container);
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // once created instead of being destroyed when off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getAction();
            if ("home_logout".equals(action)) {
                logout();
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including a return from other screens, so settings and applets are
        // fetched again each time.
        super.onStart();
        refreshData();
        NotificationService.startService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void refreshData() {
        loadUserSettings();
        loadApplets();
    }

    private void loadUserSettings() {
        long userId = AccountManager.getUserId(this);
        ((ReadingApi) client).getUserSetting(this, userId,
                new UserSettingCallback(this, UserSetting.class));
    }

    private void loadApplets() {
        ((ReadingApi) client).getApplets(this, new AppletCallback(this, Applet.class));
    }

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_home);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so it is in the bundle that onCreate reads back under the same key.
        outState.putInt(POSITION_KEY, currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void logout() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        ((ReaderApplication) getApplication()).getCache().clear();
        SnsHelper.clearAuth(this);
        AccountManager.logout(this);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        notificationItem = menu.findItem(R.id.notification);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, unknown ones included, so no item is passed to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.notification:
                startActivity(new Intent(this, ReaderNotificationActivity.class));
                break;
            case R.id.search:
                if (searchHelper != null) {
                    searchHelper.attachView(findViewById(R.id.search));
                }
                break;
            default:
                break;
        }
        return true;
    }

    // A second back press within the timer window exits
    @Override
    public void onBackPressed() {
        if (searchHelper != null && searchHelper.isSearchOpen()) {
            searchHelper.clearQuery();
        } else if (!exitPending) {
            showToast("再按一次退出程序");
            exitTimer = new HomeCountdownTimer(this, 2000, 1000);
            exitPending = true;
            exitTimer.start();
        } else {
            finish();
            exitTimer.cancel();
        }
    }

    public void onEventMainThread(NotificationEvent event) {
        // The icon turns active when at least one notification's type passes NotifyFilter, and an
        // empty list leaves it inactive. Before the menu exists, notificationItem is null and the
        // event changes nothing.
        boolean hasNotify = false;
        for (NotifyInfo info : event.getNotificationList()) {
            if (NotifyFilter.isTypeAvailable(this, info.getType())) {
                hasNotify = true;
                break;
            }
        }
        if (notificationItem != null) {
            Drawable drawable = hasNotify ?
                    ThemeHelper.getDayNightDrawable(this, R.drawable.icon_notification_active)
                    : ThemeHelper.getDayNightDrawable(this, R.drawable.selector_icon_home_notification);
            notificationItem.setIcon(drawable);
        }
    }


    /**
     * Creates fragments by position: 0 HomeFragment, 1 ProfileFragment, 2 SettingEntryFragment.
     * FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        private static final int TAB_COUNT = 3;
        private String[] tabTitles = new String[]{
                "背单词",
                "社区",
                "更多"};

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            // -1 equals PagerAdapter.POSITION_UNCHANGED, so a data change never replaces the
            // existing fragments.
            return -1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 2, but getCount limits positions to that
            // range.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new ProfileFragment();
                    break;
                case 2:
                    fragment = new SettingEntryFragment();
                    break;
            }
            return fragment;
        }
    }
}
