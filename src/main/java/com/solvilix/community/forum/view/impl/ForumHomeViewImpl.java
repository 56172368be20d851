/*
 * Android implementation of the forum home view: a list of hot threads with a header row, a
 * promotion banner, a row of forum entries and a loading/failure indicator. The presenter pushes
 * data in through the show methods. User events go out through the listener field, which helper
 * classes in this package reach, such as PagingScrollListener, IndicatorRetryListener and the
 * click listeners. Hot threads build up across pages: page tracks which page to request next, and
 * after each page the scroll listener is told whether more remain.
 */
package com.solvilix.community.forum.view.impl;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.forum.adapter.TopicThreadAdapter;
import com.solvilix.community.forum.view.ForumHomeView;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Forum;
import com.solvilix.community.model.ForumPromotion;
import com.solvilix.community.model.HotThreadPage;
import com.solvilix.community.model.TopicThread;
import com.solvilix.community.view.BannerView;
import com.solvilix.net.ApiException;
import com.solvilix.crash.CrashReporter;
import com.solvilix.scroll.EndlessListScrollListener;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumHomeViewImpl implements ForumHomeView {

    /**
     * Ids of threads already held in threads; a thread whose id is here is skipped, so a page that
     * overlaps an earlier one adds no duplicates.
     */
    private Set<Long> threadIds = new HashSet<>();
    /**
     * Every thread shown so far, in arrival order; the whole list goes to the adapter after each
     * page.
     */
    private List<TopicThread> threads = new ArrayList<>();
    /**
     * Next page to request, starting at 1; showHotThreads adds one for each page received, and the
     * presenter reads it through getPage.
     */
    int page = 1;

    Context context;
    private View loadMoreFooter;
    private IndicatorWrapper indicator;
    private ListView listView;
    private BannerView bannerView;
    private LinearLayout forumTypeContainer;
    private TopicThreadAdapter adapter;

    /**
     * Set by the presenter through setListener; IndicatorRetryListener and PagingScrollListener
     * check it for null before use.
     */
    ForumHomeViewListener listener;
    private EndlessListScrollListener scrollListener = new PagingScrollListener(this);

    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_BANNER_HEIGHT = 440;

    public ForumHomeViewImpl(View view) {
        context = view.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        indicator = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        // A tap on the failure indicator leads to the listener's onRetry.
        indicator.setOnHandleFailureListener(new IndicatorRetryListener(this));

        this.listView = (ListView) view.findViewById(R.id.forum_home_hot_thread_list);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new TopicItemClickListener(this));
        // The header is added before setAdapter, as older Android versions require.
        listView.addHeaderView(inflater.inflate(R.layout.biz_layout_forum_home_header, null));

        bannerView = (BannerView) view.findViewById(R.id.forum_home_promotion_banner);
        bannerView.setOffscreenPageLimit(3);
        bannerView.setScrollInterval(5000);

        //修正控件大小
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width fills the screen and height keeps the 440:1080 design ratio. On a 720-pixel-wide
        // screen that is 720 × (440/1080) = 293.33, cast down to 293. The float cast stops
        // 440/1080 from being integer division, which would give 0.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(metrics.widthPixels,
                (int)(metrics.widthPixels * (DESIGN_BANNER_HEIGHT/(float)DESIGN_WIDTH)));
        bannerView.setLayoutParams(layout);

        forumTypeContainer = (LinearLayout) view.findViewById(R.id.forum_home_forum_type_container);
        // Inflated once here, but only attached to the list while more threads are loading.
        loadMoreFooter = inflater.inflate(R.layout.biz_common_item_load_more, null);
        adapter = new TopicThreadAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    @Override
    public void hideLoading() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    @Override
    public void showRetryError() {
        if (indicator != null) {
            indicator.showFailureIndicator();
        }
    }

    @Override
    public void showFailure(ApiException error) {
        // The error itself is not displayed; every failure shows the same retry indicator, and a
        // tap on it reruns the load.
        showRetryError();
    }

    @Override
    public void showPromotions(List<ForumPromotion> promotions) {
        // A null or empty list leaves the banner as it was.
        if (promotions != null && !promotions.isEmpty()) {
            List<BannerView.Item> items = new ArrayList<>();
            for (ForumPromotion promotion : promotions) {
                items.add(new PromotionBannerItem(this, promotion));
            }
            bannerView.setDotBarGravity(Gravity.END | Gravity.BOTTOM);
            bannerView.setData(items);
        }
    }

    @Override
    public void setListener(ForumHomeViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void showForums(List<Forum> forums) {
        // Cleared first so a repeated load, such as after a retry, replaces the entries instead of
        // adding a second set.
        forumTypeContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int size = forums.size();
        for (int i = 0; i < size; i++) {
            // Inflated against the container without attaching; it is added below with its own
            // params.
            View forumItem = inflater.inflate(R.layout.biz_layout_forum_home_forum_item, forumTypeContainer, false);
            TextView tv = (TextView) forumItem.findViewById(R.id.forum_home_fourm_item_title);
            tv.setText(forums.get(i).title);
            ImageView iv = (ImageView) forumItem.findViewById(R.id.forum_home_forum_item_icon);
            ImageLoader.loadPlainImage(context, iv, forums.get(i).icon);
            forumItem.setOnClickListener(new ForumItemClickListener(this, forums, i));
            // Width 0 with weight 1 splits the row equally, so with 4 forums each entry takes a
            // quarter of the container's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            forumTypeContainer.addView(forumItem, params);
        }
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void showHotThreads(HotThreadPage page) {
        // Counted before merging, so the next request asks for the following page.
        this.page++;
        for (TopicThread thread : page.threads) {
            if (!threadIds.contains(thread.id)) {
                threads.add(thread);
                threadIds.add(thread.id);
            }
        }
        adapter.setThreads(threads);
        //列表加载完之后，阻止再次加载
        if (page.total <= threads.size()) {
            // Example with total 25 and pages of 10: after the second page 20 threads are held, so
            // finishLoading runs; after the third 25 are held, so loading pauses. Threads skipped
            // as duplicates are not counted.
            scrollListener.pauseLoading();
        } else {
            scrollListener.finishLoading();
        }
    }

    /**
     * Adds the footer only when the list has no footer at all, so repeated load-more triggers
     * don't stack footers.
     */
    final void showLoadMoreFooter() {
        if (listView != null && loadMoreFooter != null && listView.getFooterViewsCount() <= 0) {
            loadMoreFooter.setVisibility(View.VISIBLE);
            listView.addFooterView(loadMoreFooter);
        }
    }

    /**
     * Removes the footer when the list has any; an exception while removing is printed and
     * otherwise ignored.
     */
    final void hideLoadMoreFooter() {
        try {
            if (listView != null && loadMoreFooter != null && listView.getFooterViewsCount() > 0) {
                loadMoreFooter.setVisibility(View.GONE);
                listView.removeFooterView(loadMoreFooter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base for banner items that each show one image from getImageUrl; it is an inner class, so
     * each instance needs an enclosing ForumHomeViewImpl.
     */
    abstract class BannerItem implements BannerView.Item {

        @Override
        public View createView(Context context, ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            // On success the image is added to the container and tagged with this item. If any
            // step throws, the error is reported and the ImageView is still returned, possibly
            // without being added.
            try {
                ImageLoader.loadPlainImage(context, image, getImageUrl());
                // FIT_XY stretches the image to fill the banner page, ignoring its own aspect
                // ratio.
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                container.addView(image);
                image.setTag(this);
            } catch (Exception e) {
                reportBannerError(e.getMessage());
            }
            return image;
        }

        public abstract String getImageUrl();

    }

    /**
     * Sends the message to CrashReporter under the error_msg key; any exception from reporting is
     * swallowed so it cannot break banner setup.
     */
    private void reportBannerError(String errorMsg) {
        //report crash
        try {
            Map<String, String> map = new HashMap<>();
            map.put("error_msg", errorMsg);
            CrashReporter.report("ForumHomeView Banner instantiate error: ", map);
        } catch (Exception e) {
        }
    }
}
