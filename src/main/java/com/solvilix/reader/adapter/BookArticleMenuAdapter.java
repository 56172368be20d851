/*
 * Lists a book's articles as a menu that marks the article being read and colors each title by
 * whether it is open to the reader. It can also swap each row's background for a highlight
 * drawable. setArticles supplies the list, the current article id and the purchase flag together.
 * setHighlighted changes the background mode without requesting a redraw, so it takes effect when
 * rows are next bound.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.reader.model.BookArticle;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class BookArticleMenuAdapter extends BaseAdapter {
    private Context context;
    private List<BookArticle> articles = new ArrayList<BookArticle>();
    private boolean purchased;
    private long currentArticleId;
    private boolean highlighted = false;

    public BookArticleMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list keeps the previous rows and requests no redraw here. The new purchase
     * flag and current id still replace the old ones and show when rows are next bound.
     */
    public void setArticles(List<BookArticle> articles, long currnetArticleId,
                            boolean purchased) {
        if (articles != null && !articles.isEmpty()) {
            this.articles.clear();
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
        this.purchased = purchased;
        currentArticleId = currnetArticleId;
    }

    /**
     * No notifyDataSetChanged here; the caller must trigger a rebind for the new mode to appear.
     */
    public void setHighlighted(boolean isHighlight) {
        this.highlighted = isHighlight;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_book_menu, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.container);
            // The layout's own background is captured once per inflated row, so it can be restored
            // when highlighting is turned off.
            holder.defaultBackground = holder.container.getBackground();
            holder.finishedIcon = (ImageView) view.findViewById(R.id.finished);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.trialIndicator = (TextView) view.findViewById(R.id.trial);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        if (getItem(position) != null) {
            BookArticle article = articles.get(position);
            holder.titleView.setText(article.article.titleCn);
            // The title is green when the article is open to the reader, meaning purchased,
            // already finished or a trial. Otherwise it uses the primary content color.
            if (purchased || article.article.isFinished || article.article.isTrial) {
                int textColor = context.getResources().getColor(R.color.base_green);
                holder.titleView.setTextColor(textColor);
            } else {
                int textColor = context.getResources().getColor(R.color.base_content_primary_color);
                holder.titleView.setTextColor(textColor);
            }
            // The selected state is set on every bind, so a recycled row never stays marked after
            // the current article changes.
            if (currentArticleId == article.article.id) {
                holder.container.setSelected(true);
            } else {
                holder.container.setSelected(false);
            }
            if (purchased) {
                holder.trialIndicator.setVisibility(View.GONE);
            } else {
                // The trial marker shows only for an unpurchased trial article that is not the
                // current one.
                if (article.article.isTrial && currentArticleId != article.article.id) {
                    holder.trialIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.trialIndicator.setVisibility(View.GONE);
                }
            }
            // Finished wins over trial: the trial marker is hidden here even if the branch above
            // showed it.
            if (article.article.isFinished) {
                holder.finishedIcon.setVisibility(View.VISIBLE);
                holder.trialIndicator.setVisibility(View.GONE);
            } else {
                holder.finishedIcon.setVisibility(View.INVISIBLE);
            }
        }
        // Placed outside the null check, so every bound row gets its background set for the
        // current mode.
        if (highlighted) {
            applyHighlight(view);
        } else {
            holder.container.setBackgroundDrawable(holder.defaultBackground);
        }

        return view;
    }

    /**
     * Finds the container by id on each call rather than through the holder, so it works on any
     * view containing that id. A fresh drawable is fetched through ThemeUtils for each row.
     */
    public void applyHighlight(View view) {
        view.findViewById(R.id.container).setBackgroundDrawable(
                ThemeUtils.getDrawable(context, R.drawable.selector_click_bg));
    }

    private class ViewHolder {
        LinearLayout container;
        Drawable defaultBackground;
        ImageView finishedIcon;
        TextView titleView;
        TextView trialIndicator;
    }
}
