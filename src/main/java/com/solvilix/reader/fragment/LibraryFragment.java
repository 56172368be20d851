/*
 * Builds the library screen: a promotion banner sized from the screen width, plus three tabs kept
 * in step with a three-page pager. Tab clicks select a tab and move the pager, and the page change
 * listener calls selectTab back, so both paths end in the same tab state. Promotions load once the
 * activity exists, with the indicator paused during the request. The indicator's retry listener
 * calls loadPromotions again, and refreshBanners turns each entry of promotions into a banner
 * item.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.view.BannerView;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.model.TopicPromotion;
import com.solvilix.reader.view.NoScrollViewPager;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends BaseReaderFragment implements View.OnClickListener {

    private TextView extensiveTab;
    private TextView intensiveTab;
    private TextView categoryTab;
    private NoScrollViewPager viewPager;

    private BannerView banner;
    private IndicatorWrapper promotionIndicator;

    /**
     * Set in onAttach; the cast throws if the host is not a ReaderActivity.
     */
    ReaderActivity activity;

    /**
     * Source list for refreshBanners; it is package-visible so other classes in this package can
     * fill it.
     */
    List<TopicPromotion> promotions = new ArrayList<TopicPromotion>();
    /**
     * Banner items, rebuilt from promotions on every refresh.
     */
    private List<BannerView.Item> banners = new ArrayList<BannerView.Item>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ReaderActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_library, container, false);

        // 专题活动，indicator和banner的嵌套
        promotionIndicator = (IndicatorWrapper) view.findViewById(R.id.promotion_indicator_wrapper);
        // A failed promotion load can be retried through this listener, which calls
        // loadPromotions.
        promotionIndicator.setOnHandleFailureListener(new PromotionIndicatorListener(this));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 1080-pixel-wide screen gives a promotion area 1080 * 37 / 108 = 370 pixels
        // high; integer division drops any fraction.
        int displayWidth = metrics.widthPixels;
        // 专题活动视图的高度按屏幕宽度的固定比例计算
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, displayWidth * 37 / 108);
        LinearLayout promotionContainer = (LinearLayout) view.findViewById(R.id.promotion_container);
        promotionContainer.setLayoutParams(layoutParams);

        // Inflated without a parent so that it can be added to the container by hand.
        banner = (BannerView) inflater.inflate(R.layout.layout_banner, null);
        promotionContainer.addView(banner);

        extensiveTab = (TextView) view.findViewById(R.id.library_tab_extensive);
        intensiveTab = (TextView) view.findViewById(R.id.library_tab_intensive);
        categoryTab = (TextView) view.findViewById(R.id.library_tab_category);

        // The first tab starts selected to match the pager's initial page 0.
        extensiveTab.setSelected(true);
        extensiveTab.setOnClickListener(this);
        intensiveTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);

        viewPager = (NoScrollViewPager) view.findViewById(R.id.library_view_pager);
        LibraryPagerAdapter adapter = new LibraryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so the tab fragments are kept instead of being
        // destroyed when out of view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new LibraryPageChangeListener(this));

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPromotions();
    }


    /**
     * 拉取专题活动
     */
    final void loadPromotions() {
        // The indicator is paused before the request is sent; the callback passed here receives
        // the result.
        pauseIndicator();
        model.getPromotionTopics(activity, new TopicPromotionsCallback(this, TopicPromotion.class));
    }


    /**
     * 为专题活动展示做准备
     */
    final void refreshBanners() {
        // Cleared first so repeated loads replace the items instead of appending to them.
        banners.clear();
        for (TopicPromotion promotion : promotions) {
            // Each promotion becomes one banner item built from its image url and the promotion
            // itself.
            banners.add(new PromotionClickListener
                    (this, promotion.promotionImgUrl, promotion));
        }
        banner.setData(banners);
    }


    @Override
    public void onClick(View v) {
        // Each tab selects its index and moves the pager to the same page; the pager's page change
        // then calls selectTab again with that index.
        switch (v.getId()) {
            case R.id.library_tab_extensive:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.library_tab_intensive:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.library_tab_category:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }


    /**
     * Sets all three tabs explicitly so exactly one is selected; indices other than 0, 1 and 2
     * change nothing.
     */
    void selectTab(int index) {
        switch (index) {
            case 0:
                extensiveTab.setSelected(true);
                intensiveTab.setSelected(false);
                categoryTab.setSelected(false);
                break;
            case 1:
                extensiveTab.setSelected(false);
                intensiveTab.setSelected(true);
                categoryTab.setSelected(false);
                break;
            case 2:
                extensiveTab.setSelected(false);
                intensiveTab.setSelected(false);
                categoryTab.setSelected(true);
                break;
            default:
                break;
        }
    }


    private class LibraryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * Its length fixes the page count at three.
         */
        private String[] titles = new String[]{"泛读", "精读", "分类"};


        public LibraryPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 return null; FragmentPagerAdapter only calls this for a
            // page that has no existing fragment.
            BaseReaderFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ExtensiveBooksFragment();
                    break;
                case 1:
                    fragment = new IntensiveBooksFragment();
                    break;
                case 2:
                    fragment = new CategoryFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Base for banner entries: shows the item's image and tags the view with the item so the item
     * can be found from its view.
     */
    abstract class BannerItem implements BannerView.Item {
        private String url;

        public BannerItem(String url) {
            this.url = url;
        }

        @Override
        public View createView(Context context, ViewGroup parent, int position) {
            ImageView imageView = new ImageView(context);
            ImageLoader.loadPlainImage(LibraryFragment.this.getActivity(), imageView, url);
            // FIT_XY stretches the image to fill the banner, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            parent.addView(imageView);
            imageView.setTag(this);
            return imageView;
        }
    }


    /**
     * The indicator is null before onCreateView, and detached fragments skip the update; the
     * helpers below use the same guard.
     */
    private void pauseIndicator() {
        if (isActivityAttached() && promotionIndicator != null) {
            promotionIndicator.pause();
        }
    }

    final void showIndicatorError() {
        if (isActivityAttached() && promotionIndicator != null) {
            promotionIndicator.showError();
        }
    }

    final void resumeIndicator() {
        if (isActivityAttached() && promotionIndicator != null) {
            promotionIndicator.resume();
        }
    }
}
