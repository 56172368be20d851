/*
 * Builds the word-category picker as radio buttons. loadUserCategory shows the loading indicator
 * and asks for the user's category; loadCategoryNames carries that category into the request for
 * the full list, so showCategories can check the matching button. Tapping a button goes through
 * one shared WordFilterCategoryClickListener, and selectCategory shows a progress dialog while the
 * choice is sent; hideProgress is the way to close it. onLoadFinished and onLoadFailed switch the
 * indicator.
 */
package com.solvilix.reader.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvilix.reader.model.Category;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词标注: one choice per word category. The user's current category is checked; choosing
 * another saves it, and the result code tells the reading screen to mark the words again.
 */
public class WordFilterActivity extends ReaderActivity {

    List<RadioButton> categoryButtons = new ArrayList<>();
    boolean categoryChanged = false;
    /**
     * False when the extra is absent, which covers every caller that does not pass it.
     */
    boolean fromArticleReview;

    private IndicatorWrapper indicator;
    private RadioGroup categoryGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_filter);
        getSupportActionBar().setTitle("生词标注");
        fromArticleReview = getIntent().getBooleanExtra("is_from_article_review", false);

        indicator = (IndicatorWrapper) findViewById(R.id.word_filter_indicator);
        // A retry from the failure view goes through WordFilterRetryListener, which is given this
        // activity.
        indicator.setOnHandleFailureListener(new WordFilterRetryListener(this));
        categoryGroup = (RadioGroup) findViewById(R.id.word_filter_categories);

        loadUserCategory();
    }

    /**
     * The user's category first; its callback then loads the names of all categories.
     */
    final void loadUserCategory() {
        indicator.showLoading();
        getApi().getCategories(this, new CategoryCallback(this, Category.class));
    }

    final void loadCategoryNames(Category selected) {
        // The selected category travels inside the callback, so it is still known when the full
        // list arrives.
        getApi().getAllCategories(this, new CategoryListCallback(this, selected));
    }

    /**
     * One button per category, tagged with its number; the selected one starts checked.
     */
    final void showCategories(List<Category> categories, Category selected) {
        // Both the views and the list are cleared, so a reload rebuilds the buttons instead of
        // adding a second set.
        categoryGroup.removeAllViews();
        categoryButtons.clear();
        // One listener serves every button; it can tell them apart only by their tags.
        WordFilterCategoryClickListener listener = new WordFilterCategoryClickListener(this);
        for (Category category : categories) {
            RadioButton button = new RadioButton(this);
            button.setText(category.name);
            // The tag holds the category number as an Integer, and the checking loop below reads
            // it back with a cast.
            button.setTag(category.category);
            button.setOnClickListener(listener);
            categoryGroup.addView(button, new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            categoryButtons.add(button);
        }
        // Checking happens in a second pass, after all buttons are in the group. For example, if
        // selected.category is 3, only the button tagged 3 is checked. A null selection leaves
        // every button unchecked, and the Integer tag is unboxed, so the numbers are compared by
        // value.
        for (RadioButton button : categoryButtons) {
            button.setChecked(selected != null && (Integer) button.getTag() == selected.category);
        }
    }

    final void onLoadFinished() {
        indicator.showContent();
    }

    final void onLoadFailed() {
        indicator.showFailure();
    }

    final void selectCategory(int category) {
        // The progress dialog appears before the request, so a fast response can already close it
        // through hideProgress.
        showProgress();
        getApi().getCategoryBooks(this, category, new SelectCategoryCallback(this, Category.class));
    }

    final void hideProgress() {
        // Wraps dismissProgress under a final package-visible name that the callbacks can call.
        dismissProgress();
    }
}
