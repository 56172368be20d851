/*
 * Shows help categories, each with a list of article titles. onActivityCreated finds the container
 * and requests the categories. HelpCategoryCallback stores them and calls renderCategories, which
 * builds one inflated block per category with a clickable row per article. Each row carries its
 * article slug as a tag, and one shared HelpItemClickListener opens the article's detail screen.
 */
package com.solvilix.community.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.model.HelpCategory;

import java.util.List;

public class HelpFragment extends BaseCommunityFragment {

    private LinearLayout categoryContainer;

    /**
     * One listener instance serves every article row; the slug tag tells rows apart.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Set by HelpCategoryCallback just before renderCategories runs.
     */
    List<HelpCategory> categories;

    public HelpFragment() {
        itemClickListener = new HelpItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.biz_fragment_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lookup happens here because the view returned by onCreateView exists by now.
        categoryContainer = (LinearLayout) findView(R.id.help_category);

        loadCategories();
    }

    private void loadCategories() {
        if (isActivityAttached()) {
            showProgress();
            model.getHelpCategories(getActivity(), new HelpCategoryCallback(this, HelpCategory.class));
        }
    }

    final void renderCategories() {
        // Nothing is built when detached or when there are no categories.
        if (isActivityAttached() && categories != null && categories.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < categories.size(); i++) {
                View categoryView = inflater.inflate(R.layout.biz_item_help_category, null);
                LinearLayout container = (LinearLayout) categoryView.findViewById(R.id.container);
                TextView titleView = (TextView) categoryView.findViewById(R.id.category);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each category block gets a top and bottom margin from dimension resources; the
                // side margins are zero.
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin10), 0, getResources().getDimensionPixelSize(R.dimen.margin5));
                categoryView.setLayoutParams(params);

                titleView.setText(categories.get(i).name);
                List<HelpCategory.Article> articles = categories.get(i).articles;
                for (int j = 0; j < articles.size(); j++) {
                    LinearLayout subTitle = (LinearLayout) inflater.inflate(R.layout.biz_item_help_subtitle, null);
                    TextView contentView = (TextView) subTitle.findViewById(R.id.subTitle);
                    // Titles are trimmed so stray whitespace from the response doesn't show.
                    String title = articles.get(j).title.trim();
                    contentView.setText(title);
                    // The slug tag is what HelpItemClickListener reads to open the article.
                    subTitle.setTag(articles.get(j).slug);
                    subTitle.setOnClickListener(itemClickListener);

                    container.addView(subTitle);
                    // separator between articles, not after the last one
                    if (j < articles.size() - 1) {
                        ImageView splitLine = (ImageView) inflater.inflate(R.layout.biz_image_line, null);
                        container.addView(splitLine);
                    }
                }

                // Blocks are appended after any existing children, so each render call adds a full
                // set.
                categoryContainer.addView(categoryView);
            }
        }
    }
}
