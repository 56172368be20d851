/*
 * Home screen: wraps a TabPagerView whose four pages come from HomePagerAdapter on the child
 * fragment manager. The first page's library listener switches the pager to tab 1, the library
 * page.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.sync.TabPagerView;
import com.solvilix.reader.activity.ReaderActivity;
import com.thunderenglishstudio.thunderreader.R;

public class HomeFragment extends BaseReaderFragment {

    /**
     * Set in onAttach; the host must be a ReaderActivity, which TabPagerView receives.
     */
    private ReaderActivity activity;

    TabPagerView tabs;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ReaderActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.home_fragment_container);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager());
        tabs = new TabPagerView(activity, root, adapter, 1);

        return view;
    }

    class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        /**
         * getCount comes from this array, so titles and the switch in getItem must stay in the
         * same order; any position other than 0 to 3 gives null from getItem.
         */
        private String[] titles = {"我的书籍", "示例书库", "阅读进度", "阅读计划"};

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            BaseReaderFragment fragment = null;
            switch (position) {
                case 0:
                    // 我的书籍
                    UserBookFragment userBookFragment = new UserBookFragment();
                    // The listener reads tabs only when clicked, and by then onCreateView has
                    // already assigned it.
                    userBookFragment.setLibraryListener(new UserBookFragment.OnBookLibraryClickListener() {
                        @Override
                        public void onBookLibraryClick() {
                            // 前往书库
                            tabs.selectTab(1);
                        }
                    });
                    fragment = userBookFragment;
                    break;
                case 1:
                    // 书库
                    fragment = new LibraryFragment();
                    break;
                case 2:
                    // 阅读进度
                    fragment = new ReadingStatsFragment2();
                    break;
                case 3:
                    // 阅读计划
                    fragment = new UserPlanFragment();
                    break;
            }
            return fragment;
        }
    }
}
