/*
 * Shows a recommended-groups carousel with a page indicator and three buttons that open the
 * recent-post, hot-post and group-rank screens. setGroups copies the list, sizes the indicator,
 * hands the groups to a fragment pager adapter and starts auto-scrolling. A
 * GroupPageChangeListener reads the package-visible groups and indicator fields to track the
 * selected page. Data updates and navigation are skipped once the hosting activity is finishing.
 */
package com.solvilix.community.group.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.solvilix.base.BaseActivity;
import com.solvilix.community.R;
import com.solvilix.community.group.activity.GroupHotPostActivity;
import com.solvilix.community.group.activity.GroupRankInfoActivity;
import com.solvilix.community.group.activity.GroupRecentPostActivity;
import com.solvilix.community.group.fragment.RecommendGroupFragment;
import com.solvilix.community.model.Group;
import com.solvilix.community.widget.AutoScrollViewPager;
import com.solvilix.community.widget.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendView extends FrameLayout implements View.OnClickListener {
    /**
     * Shared with GroupPageChangeListener, which reduces pager positions modulo this list's size.
     */
    List<Group> groups = new ArrayList<Group>();
    private AutoScrollViewPager gallery;
    PageIndicator indicator;
    private GroupPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new GroupPageChangeListener(this);
    private BaseActivity activity;

    public GroupRecommendView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflates the layout straight into this FrameLayout, so findViewById in initViews
        // searches it.
        inflate(activity,R.layout.biz_item_group_recommend,this);
        initViews();
    }

    private void initViews() {
        indicator = (PageIndicator) findViewById(R.id.indicator);
        // Fragments come from the activity's support FragmentManager, so the adapter is tied to
        // that activity.
        adapter = new GroupPagerAdapter(activity.getSupportFragmentManager());
        findViewById(R.id.group_recent_post).setOnClickListener(this);
        findViewById(R.id.group_hot_post).setOnClickListener(this);
        findViewById(R.id.group_rank).setOnClickListener(this);
        gallery = (AutoScrollViewPager) findViewById(R.id.gallery);
        gallery.setInterval(1500L);
        gallery.setAutoScrollDurationFactor(6.0);
        gallery.setOnPageChangeListener(pageChangeListener);
    }

    public void setGroups(List<Group> groupList) {
        if (isActivityAlive()){
            // The caller's list is copied rather than kept, and the adapter copies it again, so
            // later changes to the argument do not reach the pager.
            this.groups.clear();
            this.groups.addAll(groupList);
            indicator.setPageCount(this.groups.size());
            adapter.setGroups(groups);
            // The adapter is set after its data so the pager builds pages from the new groups; up
            // to three pages on each side stay loaded.
            gallery.setOffscreenPageLimit(3);
            gallery.setAdapter(adapter);
            gallery.startAutoScroll();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (isActivityAlive()){
            if (id == R.id.group_rank){
                activity.startActivity(GroupRankInfoActivity.createIntent(activity));
            }else if(id == R.id.group_hot_post){
                activity.startActivity(GroupHotPostActivity.createIntent(activity));
            }else if(id == R.id.group_recent_post){
                activity.startActivity(GroupRecentPostActivity.createIntent(activity));
            }
        }
    }

    private boolean isActivityAlive(){
        // False when there is no activity or it is finishing; this guards both setGroups and
        // onClick.
        return activity != null && !activity.isFinishing();
    }

    private class GroupPagerAdapter extends FragmentPagerAdapter {
        private List<Group> groups = new ArrayList<Group>();

        public GroupPagerAdapter(FragmentManager fm) {
            // Starts with an empty list; setGroups fills it later.
            this(fm, null);
        }

        public GroupPagerAdapter(FragmentManager fm, List<Group> groups) {
            super(fm);
            if (groups != null) {
                this.groups.clear();
                this.groups.addAll(groups);
            }
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager position is converted by AutoScrollViewPager.toRealPosition against the
            // group count before indexing, and a new fragment is created for that group.
            int page = AutoScrollViewPager.toRealPosition(position, getCount());
            return RecommendGroupFragment.newInstance(groups.get(page));
        }

        public void setGroups(List<Group> groups) {
            this.groups.clear();
            this.groups.addAll(groups);
        }
    }
}
