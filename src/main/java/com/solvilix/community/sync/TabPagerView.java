/*
 * Inflates a tab strip above a pager into a parent view and keeps the two in step. Tab taps reach
 * TabSelectedListener, which moves the pager and notifies the optional TabChangeListener. Pager
 * swipes move the tab selection through TabLayoutOnPageChangeListener. The package-visible
 * viewPager and listener fields are what TabSelectedListener reads.
 */
package com.solvilix.community.sync;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.R;
import com.solvilix.community.view.NestViewPager;
import com.solvilix.util.ThemeHelper;

public class TabPagerView {

    public static final int TAB_MODE_FIXED = TabLayout.MODE_FIXED;
    public static final int TAB_MODE_SCROLLABLE = TabLayout.MODE_SCROLLABLE;

    /**
     * Tab Activity应该实现这个接口来响应tab切换事件.
     */
    public interface TabChangeListener {
        void onTabChanged(int position);
    }


    private Context context;
    private TabLayout tabLayout;
    NestViewPager viewPager;
    private View underline;
    TabChangeListener listener;

    public TabPagerView(Context context, ViewGroup parent,
                        FragmentPagerAdapter pagerAdapter,
                        int tabMode) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(
                R.layout.biz_layout_tab_view_pager, parent, false);
        parent.addView(root);

        tabLayout = (TabLayout) root.findViewById(R.id.tab_home_tabs_container);
        viewPager = (NestViewPager) root.findViewById(R.id.tab_home_container);
        underline = root.findViewById(R.id.tab_home_tabs_underline);

        tabLayout.setTabMode(tabMode);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tabs are built from the adapter's pages at this point, so the adapter must already hold
        // its pages.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        // Setting the offscreen limit to the page count keeps every page alive once it has been
        // created, so switching tabs does not rebuild pages.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    public void selectTab(int position) {
        if (tabLayout != null) {
            // getTabAt returns null outside the range 0 to tab count minus one, so position must
            // fall in that range.
            tabLayout.getTabAt(position).select();
        }
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Unselected tab text uses the secondary content color, the selected tab text and the
     * indicator use green, and the underline uses the secondary line color, each resolved for day
     * or night.
     */
    public void applyColors() {
        int secondaryTextColor = ThemeHelper.getDayNightColor(
                context, R.color.base_content_secondary_color);
        int greenColor = ThemeHelper.getDayNightColor(
                context, R.color.base_green);

        int lineColor = ThemeHelper.getDayNightColor(
                context, R.color.base_line_secondary_color);

        tabLayout.setTabTextColors(secondaryTextColor, greenColor);
        tabLayout.setSelectedTabIndicatorColor(greenColor);
        underline.setBackgroundColor(lineColor);
    }
}
