/*
 * Fills a ListView with articles, each row showing a title, summary, favour count and comment
 * count. The adapter keeps its own list, which setArticles replaces as a whole. Rows are reused
 * through a holder stored in each view's tag, so each view's widgets are looked up only once.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.FootprintArticlePage;

import java.util.ArrayList;
import java.util.List;

public class FootprintArticleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<FootprintArticlePage.Article> articles = new ArrayList<>();

    public FootprintArticleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setArticles(List<FootprintArticlePage.Article> articles) {
        // A null list is ignored and the old rows stay. An empty list clears them.
        if (articles != null) {
            this.articles.clear();
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    /**
     * An out-of-range position returns null instead of throwing, and both getItem and getView rely
     * on this.
     */
    public FootprintArticlePage.Article getArticle(int position) {
        if (position >= 0 && position < articles.size()) {
            return articles.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            ArticleViewHolder viewHolder = new ArticleViewHolder();
            // Inflated with no parent, so the layout's root layout params are not applied.
            view = inflater.inflate(R.layout.biz_item_footprint_list, null);
            viewHolder.titleText = (TextView) view.findViewById(R.id.title);
            viewHolder.summaryText = (TextView) view.findViewById(R.id.summary);
            viewHolder.likeText = (TextView) view.findViewById(R.id.choiceness_like);
            viewHolder.commentsText = (TextView) view.findViewById(R.id.choiceness_comments);
            view.setTag(viewHolder);
        }

        // The tag holds the holder for both new and recycled views.
        ArticleViewHolder viewHolder = (ArticleViewHolder) view.getTag();
        if (getArticle(position) != null) {
            FootprintArticlePage.Article article = getArticle(position);
            viewHolder.titleText.setText(article.title);
            viewHolder.summaryText.setText(article.summary);
            // The counts are turned into strings first, because TextView.setText(int) would treat
            // the number as a resource id.
            viewHolder.likeText.setText("" + article.numFavor);
            viewHolder.commentsText.setText("" + article.numComments);
        }

        return view;
    }

    private static class ArticleViewHolder {
        public TextView titleText;
        public TextView summaryText;
        public TextView likeText;
        public TextView commentsText;
    }
}
