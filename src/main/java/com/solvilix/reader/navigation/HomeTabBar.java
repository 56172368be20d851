/*
 * Drives a three-icon tab strip in the home toolbar, with a separate indicator image that slides
 * under the chosen tab. The constructor looks up the icons, tags them with indices 0 to 2, and
 * appends the indicator to the same container. A tap reads that tag back, updates the selected
 * states and tells the optional TabSelectListener. The indicator is only moved by moveIndicator,
 * either directly or via moveIndicatorLater, which posts a TabSelectTask. Positions come from view
 * geometry, so they are read on posted runnables that run after the views have been laid out.
 */
package com.solvilix.reader.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvilix.base.BaseActivity;
import com.solvilix.util.ThemeHelper;
import com.thunderenglishstudio.thunderreader.R;

public class HomeTabBar implements View.OnClickListener {

    /**
     * Holds the tab icons and, from the constructor on, the indicator as its last child.
     */
    LinearLayout container;
    ImageView homeTab;
    ImageView indicator;
    private ImageView communityTab;
    private ImageView moreTab;
    /**
     * Kept so that InitialLayoutTask can convert dp to pixels.
     */
    BaseActivity host;

    private Toolbar toolbar;
    private TabSelectListener tabListener;

    /**
     * Needs the host layout to contain the toolbar and the three tab icons; findViewById returns
     * null if any is missing, and the next call on it would throw.
     */
    public HomeTabBar(BaseActivity host) {
        this.host = host;

        toolbar = (Toolbar) host.findViewById(R.id.toolbar_home);
        container = (LinearLayout) toolbar.findViewById(R.id.toolbar_home_container);
        homeTab = (ImageView) toolbar.findViewById(R.id.toolbar_home_tab_home);
        communityTab = (ImageView) toolbar.findViewById(R.id.toolbar_home_tab_community);
        moreTab = (ImageView) toolbar.findViewById(R.id.toolbar_home_tab_more);

        // Created in code rather than inflated, so it only exists once it is added to the
        // container below.
        indicator = new ImageView(host);

        toolbar.setContentInsetsAbsolute(0, 0);

        // These integers are what onClick casts back to an index; a view without a tag would make
        // that cast fail on unboxing.
        homeTab.setTag(0);
        communityTab.setTag(1);
        moreTab.setTag(2);
        homeTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);

        indicator.setImageDrawable(ThemeHelper.getDayNightDrawable(host, R.drawable.biz_icon_toolbar_selected_point));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(layoutParams);
        container.addView(indicator);

        // Before layout the views report zero sizes, so the first placement is posted to run after
        // the current work on the UI thread.
        container.post(new InitialLayoutTask(this));
    }

    @Override
    public void onClick(View v) {
        // Selection changes here, but the indicator stays put until moveIndicator is called.
        int index = (Integer) v.getTag();
        selectTab(index);

        if (tabListener != null) {
            tabListener.onTabSelected(v, index);
        }
    }

    /**
     * Marks exactly one icon selected for 0, 1 or 2; any other index leaves all three states
     * unchanged.
     */
    public final void selectTab(int index) {
        switch (index) {
            case 0:
                homeTab.setSelected(true);
                communityTab.setSelected(false);
                moreTab.setSelected(false);
                break;
            case 1:
                homeTab.setSelected(false);
                communityTab.setSelected(true);
                moreTab.setSelected(false);
                break;
            case 2:
                homeTab.setSelected(false);
                communityTab.setSelected(false);
                moreTab.setSelected(true);
                break;
        }
    }

    public void moveIndicatorLater(int id) {
        // deferred to the container's message queue
        if (container != null) {
            container.post(new TabSelectTask(this, id));
        }
    }

    /**
     * Centres the indicator under child id, for example left 100, width 60 and indicator width 20
     * give 100 + 30 - 10 = 120.
     */
    public void moveIndicator(int id) {
        if (container == null || indicator == null) {
            return;
        }

        // Rejects any index that is not a child of the container.
        if (id < 0 || id > container.getChildCount() - 1) {
            return;
        }

        selectTab(id);

        View v = container.getChildAt(id);
        int left = v.getLeft();
        // Both widths are halved by integer division, so an odd width such as 61 gives 30.
        float distance = left + v.getWidth() / 2 - indicator.getWidth() / 2;
        indicator.setX(distance);
    }

    public void setTabListener(TabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    public interface TabSelectListener {
        void onTabSelected(View tab, int index);
    }
}
