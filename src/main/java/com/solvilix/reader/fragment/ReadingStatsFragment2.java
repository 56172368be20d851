/*
 * Shows reading statistics as three summary counts plus a four-page pager. onActivityCreated calls
 * loadStats, which puts the indicator into loading and asks the model for Stats. StatsCallback
 * then schedules either StatsLoadedAction, which leads to showStats and stopLoading, or
 * HideLoadingAction, which calls stopLoadingWithError. showStats turns each accumulative series
 * into ChartData for the first three pages, and the fourth page receives the whole Stats object.
 * Listener classes in this package drive paging, the arrow buttons and scroll forwarding, so
 * several view fields are package-private for them.
 */
package com.solvilix.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.community.stats.ChartData;
import com.solvilix.community.stats.ChartDetailFragment;
import com.solvilix.base.BaseFragment;
import com.solvilix.reader.model.Stats;
import com.solvilix.reader.widget.StatsViewPager;
import com.solvilix.util.AppInitializer;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;

public class ReadingStatsFragment2 extends BaseReaderFragment implements
        View.OnClickListener {

    private View rootView;
    private IndicatorWrapper indicatorWrapper;
    private TextView articleCountText, readingCountText, activeWordText;
    /**
     * Package-private so StatsLoadedAction can hide it when the fetched stats have zero length.
     */
    LinearLayout detailContainer;
    ImageView nextPageButton;
    ImageView previousPageButton;
    /**
     * Read by StatsPageChangeListener, which resizes it and reads its adapter's page count on each
     * page change.
     */
    StatsViewPager statsPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes are not turned into
        // layout parameters here.
        rootView = inflater.inflate(R.layout.fragment_reading_stats, null);

        AppInitializer.initView(rootView.findViewById(R.id.scroll_container));

        indicatorWrapper = (IndicatorWrapper) rootView.findViewById(R.id.indicator_wrapper);
        // When the indicator reports failure, this listener calls loadStats again, which gives a
        // retry path after stopLoadingWithError.
        indicatorWrapper.setOnHandleFailureListener(new ReloadStatsListener(this));

        ScrollView sv = (ScrollView) rootView.findViewById(R.id.scroll_container);

        articleCountText = (TextView) rootView.findViewById(R.id.text_article_count);
        readingCountText = (TextView) rootView.findViewById(R.id.text_reading_count);
        activeWordText = (TextView) rootView.findViewById(R.id.text_active_word);
        detailContainer = (LinearLayout) rootView.findViewById(R.id.detail_container);
        nextPageButton = (ImageView) rootView.findViewById(R.id.next_page);
        nextPageButton.setOnClickListener(this);
        previousPageButton = (ImageView) rootView.findViewById(R.id.previous_page);
        // The pager opens on page 0, so there is nothing to go back to; StatsPageChangeListener
        // sets both arrows after each selection.
        previousPageButton.setVisibility(View.INVISIBLE);
        previousPageButton.setOnClickListener(this);

        statsPager = (StatsViewPager) rootView.findViewById(R.id.viewpager);
        statsPager.setOnPageChangeListener(new StatsPageChangeListener(this));

        final ViewTreeObserver observer = sv.getViewTreeObserver();
        // Each scroll of the ScrollView is forwarded to ChartView.onParentScrolled through
        // ScrollChangeListener.
        observer.addOnScrollChangedListener(new ScrollChangeListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here, after onCreateView, so getActivity() is available for the request
        // and the views that the callback actions write into already exist.
        loadStats();
    }

    /**
     * Shows loading first, then hands a StatsCallback bound to this fragment to the model; the
     * result later reaches showStats or stopLoadingWithError on the main thread.
     */
    final void loadStats() {
        startLoading();
        model.fetchStats(getActivity(), new StatsCallback(this, Stats.class));
    }

    /**
     * Each accumulative series is a list of rows with the label at index 0 and a number as text at
     * index 1. Row 0 supplies the summary counts, so a series with rows ["a","12"] and ["b","30"]
     * shows "12" and yields chart items 12 and 30. The loop runs to the size of the article series
     * and uses the same i for the other two, so they must be at least as long. Integer.parseInt
     * throws NumberFormatException on any value that is not an integer.
     */
    void showStats(Stats stats) {
        String articleCount = stats.finishedArticlesAccumulative.get(0).get(1);
        String reading = stats.encounteredWordsAccumulative.get(0).get(1);
        String activeWord = stats.activatedWordsAccumulative.get(0).get(1);
        articleCountText.setText(articleCount);
        readingCountText.setText(reading);
        activeWordText.setText(activeWord);

        ArrayList<ChartData.ChartItem> articleChartItems = new ArrayList<>();
        ArrayList<ChartData.ChartItem> encounteredChartItems = new ArrayList<>();
        ArrayList<ChartData.ChartItem> activeChartItems = new ArrayList<>();
        for (int i=0;i<stats.finishedArticlesAccumulative.size();i++) {
            // ChartItem is an inner class, so each item needs an enclosing ChartData instance, and
            // a throwaway one is made per item.
            ChartData.ChartItem articleChartItem = new ChartData().new ChartItem();
            ChartData.ChartItem encounteredChartItem = new ChartData().new ChartItem();
            ChartData.ChartItem activeChartItem = new ChartData().new ChartItem();
            articleChartItem.label = stats.finishedArticlesAccumulative.get(i).get(0);
            articleChartItem.value = Integer.parseInt(stats.finishedArticlesAccumulative.get(i).get(1));
            articleChartItems.add(articleChartItem);
            encounteredChartItem.label = stats.encounteredWordsAccumulative.get(i).get(0);
            encounteredChartItem.value = Integer.parseInt(stats.encounteredWordsAccumulative.get(i).get(1));
            encounteredChartItems.add(encounteredChartItem);
            activeChartItem.label = stats.activatedWordsAccumulative.get(i).get(0);
            activeChartItem.value = Integer.parseInt(stats.activatedWordsAccumulative.get(i).get(1));
            activeChartItems.add(activeChartItem);
        }

        ChartData articleChartData = new ChartData();
        articleChartData.setPrimaryItems(articleChartItems);
        ChartData encounteredChartData = new ChartData();
        encounteredChartData.setPrimaryItems(encounteredChartItems);
        ChartData activeChartData = new ChartData();
        activeChartData.setPrimaryItems(activeChartItems);
        // This order must match getItem: positions 0, 1 and 2 take the article, encountered and
        // activated charts.
        ArrayList<ChartData> charts = new ArrayList<>();
        charts.add(articleChartData);
        charts.add(encounteredChartData);
        charts.add(activeChartData);

        StatsPagerAdapter adapter = new StatsPagerAdapter(getChildFragmentManager(), charts, stats);
        statsPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every other page attached from any position, so
        // swiping does not recreate a page.
        statsPager.setOffscreenPageLimit(3);
    }

    /**
     * Exactly four pages: three charts taken from pages by position, and a last page built from
     * the raw stats.
     */
    private class StatsPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<ChartData> pages;
        private Stats stats;
        /**
         * Must stay equal to titles.length and to the cases in getItem(int). A position past the titles
         * throws ArrayIndexOutOfBoundsException.
         */
        private final static int PAGE_COUNT = 4;
        /**
         * Indexed directly by position in getPageTitle, so its length must stay equal to
         * PAGE_COUNT.
         */
        private String[] titles = new String[]{
                "文章数", "阅读量", "激活单词量", "详细指标"
        };

        public StatsPagerAdapter(FragmentManager fm, ArrayList<ChartData> data, Stats stats) {
            super(fm);
            pages = data;
            this.stats = stats;
        }

        // page count
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int pos) {
            return titles[pos];
        }

        // page fragment
        @Override
        public Fragment getItem(int position) {
            // Stays null only for a position outside 0..3, which getCount keeps the pager from
            // asking for.
            BaseFragment page = null;

            switch (position) {
                case 0:
                    page = ChartDetailFragment.newInstance(pages.get(position), "文章数");
                    break;
                case 1:
                    page = ChartDetailFragment.newInstance(pages.get(position), "阅读量");
                    break;
                case 2:
                    page = ChartDetailFragment.newInstance(pages.get(position), "激活单词数");
                    break;
                case 3:
                    // The last page needs no ChartData, so pages holds only three entries and
                    // position 3 never reads it.
                    page = ReadingStatsFragment.newInstance(stats);
                    break;
            }
            return page;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int position = statsPager.getCurrentItem();

        if (id == R.id.previous_page) {
            // ViewPager clamps the target to 0..count-1, so previous on page 0 or next on page 3
            // leaves the page unchanged.
            statsPager.setCurrentItem(position - 1, true);
        } else if (id == R.id.next_page) {
            statsPager.setCurrentItem(position + 1, true);
        }
    }

    /**
     * Called by StatsPageChangeListener on each selection. The four dots are looked up again on
     * every call, and only the dot for position gets the selected drawable. For example, position
     * 2 marks point2 and resets the other three. A position outside 0..3 leaves all dots as they
     * were.
     */
    void updatePageDots(int position) {
        ImageView point0, point1, point2, point3;

        point0 = (ImageView) rootView.findViewById(R.id.point0);
        point1 = (ImageView) rootView.findViewById(R.id.point1);
        point2 = (ImageView) rootView.findViewById(R.id.point2);
        point3 = (ImageView) rootView.findViewById(R.id.point3);

        switch (position) {
            case 0:
                point0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                point1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                break;
            case 1:
                point0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                point2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                break;
            case 2:
                point0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                point3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                break;
            case 3:
                point0.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point1.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point2.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_unselected));
                point3.setImageDrawable(getResources().getDrawable(R.drawable.circle_stats_selected));
                break;
        }
    }

    /**
     * The null check covers calls made before onCreateView has set indicatorWrapper.
     */
    private void startLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    /**
     * Reached through HideLoadingAction after an API error; the failure state is where
     * ReloadStatsListener offers a retry.
     */
    final void stopLoadingWithError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * Called by StatsLoadedAction after the stats were shown or the detail area was hidden.
     */
    final void stopLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }
}
