/*
 * Builds the featured-topics screen: a column of promotion images above a grid of active topics,
 * with one loading/failure indicator over both. loadData starts the requests, and each callback is
 * given this activity so it can reach the package-visible lists and the final show methods. No
 * method in this class writes the topics or promotions lists; showPromotions only reads promotions
 * and rebuilds its images from it. A tap on the failure view goes to TopicListRetryListener, and
 * taps on a topic or a promotion go to listeners that are also given this activity.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.reader.adapter.TopicListAdapter;
import com.solvilix.reader.model.BookTopicList;
import com.solvilix.reader.model.TopicPromotion;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题精选: the promoted topics as a row of images above a grid of all active topics. Tapping
 * either opens that topic's books.
 */
public class TopicListActivity extends ReaderActivity {

    /**
     * Package-visible, and only read by this class, so the lists are filled from outside;
     * showPromotions turns each entry of promotions into one image.
     */
    List<BookTopicList> topics = new ArrayList<>();
    List<TopicPromotion> promotions = new ArrayList<>();
    TopicListAdapter topicAdapter;

    private IndicatorWrapper indicator;
    private LinearLayout promotionContainer;

    /**
     * A plain explicit intent with no extras; the screen needs no arguments because it loads
     * everything itself.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, TopicListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        getSupportActionBar().setTitle("专题精选");

        indicator = (IndicatorWrapper) findViewById(R.id.topic_list_indicator);
        // The retry listener is set before any load starts, so a failure from the first request
        // already has a way to retry.
        indicator.setOnHandleFailureListener(new TopicListRetryListener(this));
        promotionContainer = (LinearLayout) findViewById(R.id.topic_promotion_container);

        // The adapter gets the tap listener at construction, so every grid cell shares the one
        // OpenTopicDetailListener.
        topicAdapter = new TopicListAdapter(this, new OpenTopicDetailListener(this));
        GridView grid = (GridView) findViewById(R.id.topic_list_grid);
        grid.setAdapter(topicAdapter);

        // The data is fetched on every creation, including after a configuration change, because
        // nothing here is saved in the bundle.
        loadData();
    }

    /**
     * Promotions come first; their callback loads the topics.
     */
    final void loadData() {
        indicator.showLoading();
        // The class token tells the callback which model type to parse the response into.
        getApi().getPromotionTopics(this, new TopicPromotionCallback(this, TopicPromotion.class));
    }

    final void loadTopics() {
        getApi().getActiveTopics(this, new TopicListCallback(this, BookTopicList.class));
    }

    /**
     * One image per promotion, in list order, replacing any shown before.
     */
    final void showPromotions() {
        // Earlier images are removed first, so calling this again after a reload does not stack a
        // second set of promotions.
        promotionContainer.removeAllViews();
        // The height is read once, outside the loop, and every image uses it, so all promotions
        // are the same height.
        int height = getResources().getDimensionPixelSize(R.dimen.topic_promotion_height);
        for (TopicPromotion promotion : promotions) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Full width and a fixed height; with CENTER_CROP, an image whose shape differs is
            // cropped rather than stretched.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin10);
            image.setLayoutParams(params);
            // The title becomes the spoken description, because the image has no visible text.
            image.setContentDescription(promotion.title);
            ImageLoader.loadPlainImage(this, image, promotion.promotionImgUrl);
            // The promotion's title is passed as the category name, together with the whole
            // promotion for the listener to open.
            image.setOnClickListener(new PromotionOpenListener(this, promotion.title, promotion));
            promotionContainer.addView(image);
        }
        // GONE rather than INVISIBLE, so an empty list takes no space and the grid moves up to the
        // top.
        promotionContainer.setVisibility(promotions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    final void showContent() {
        indicator.showContent();
    }

    final void showLoadFailure() {
        indicator.showFailure();
    }

    /**
     * A tap on one promotion of the named category; subclasses say what it opens.
     */
    abstract class PromotionClickListener implements View.OnClickListener {

        /**
         * Kept for subclasses; onClick itself never reads it.
         */
        final String categoryName;

        PromotionClickListener(String categoryName) {
            this.categoryName = categoryName;
        }

        @Override
        public void onClick(View v) {
            // Every click goes to the subclass hook, with the tapped view passed through
            // unchanged.
            onPromotionClick(v);
        }

        public abstract void onPromotionClick(View v);
    }
}
