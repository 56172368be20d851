/*
 * Links a tab row to a ViewPager in both directions. setViewPager builds one tab per adapter page,
 * and each tab's click moves the pager to its page. A page-change listener on the pager marks the
 * matching tab selected. Tabs are built only in setViewPager, so a later change to the adapter's
 * pages or titles shows only after it is called again.
 */
package com.solvilix.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled with the adapter's page titles. Tapping a
 * tab shows its page; the tab of the current page is selected. Each tab is inflated from the
 * layout given to setCustomTabView, whose TextView shows the title.
 */
public class SlidingTabLayout extends LinearLayout {

    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal, so the weighted tabs share the width side by side.
        setOrientation(HORIZONTAL);
    }

    /**
     * Must be called before setViewPager.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // Detaching the listener from the previous pager keeps its page changes from selecting
        // tabs in the new row.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        // A null pager leaves an empty row with no listener.
        if (viewPager != null) {
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // Layout id 0, the default when setCustomTabView was never called, gives a bare
            // TextView as the tab.
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                tabView = titleView;
            }
            // The text view id may not be found in the inflated layout; the tab is then added
            // untitled.
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            // Width 0 with weight 1 gives each tab an equal share: three tabs in 900 px get 300 px
            // each.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tabView.setLayoutParams(params);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tabView);
        }
        // The listener fires only on later page changes, so the current page's tab is selected
        // here.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * A position outside the tab range leaves every tab unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
