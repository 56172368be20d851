/*
 * Shows a book's article list as titles with a trial marker and a finished icon. Two flags decide
 * the styling: showStatus turns status display on or off, and purchased decides whether all titles
 * use the normal color or only trial articles do. The setters change a flag and redraw, and
 * setPurchased also forces status display on. updateFinished flips one article's finished flag in
 * place and redraws.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.reader.model.BookArticle;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class BookArticleAdapter extends BaseAdapter {

    private List<BookArticle> articles = new ArrayList<BookArticle>();
    private Context context;
    /**
     * When false, every row is drawn in light gray with both markers hidden, whatever the article
     * data says.
     */
    private boolean showStatus;
    private boolean purchased;

    public BookArticleAdapter(Context context, boolean showStatus, boolean purchased) {
        this.context = context;
        this.showStatus = showStatus;
        this.purchased = purchased;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
        notifyDataSetChanged();
    }

    /**
     * Status display is switched on here as well, so a purchase change shows even when the adapter
     * was built with showStatus false.
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
        this.showStatus = true;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current rows stay. An empty list clears them.
     */
    public void setArticles(List<BookArticle> articles) {
        if (articles != null) {
            this.articles.clear();
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the stored article object found by id and stops at the first match. If no article
     * matches, nothing changes and no redraw is requested.
     */
    public void updateFinished(long articleId, boolean finished) {
        for (BookArticle a : articles) {
            if (a.article.id == articleId) {
                a.article.isFinished = finished;
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    /**
     * The position must be between 0 and getCount()-1, because ArrayList.get throws outside that
     * range.
     */
    public BookArticle getArticle(int position) {
        return articles.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getArticle(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.book_articles_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title_cn);
            holder.trialIndicator = (TextView) view.findViewById(R.id.indicator);
            holder.finishedIcon = (ImageView) view.findViewById(R.id.read);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        BookArticle.Article article = getArticle(position).article;
        holder.titleView.setText(article.titleCn);
        // Every path sets the trial marker, the title color and the finished icon, because
        // recycled rows must not keep the previous article's state.
        if (showStatus) {
            // Purchased: no trial marker and every title in the normal color. Not purchased: trial
            // articles get the marker and the normal color, and the rest are gray.
            if (purchased) {
                holder.trialIndicator.setVisibility(View.INVISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.reader_book_detail_text_color));
            } else {
                if (article.isTrial) {
                    holder.trialIndicator.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.reader_book_detail_text_color));
                } else {
                    holder.trialIndicator.setVisibility(View.INVISIBLE);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.reader_light_gray));
                }
            }
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout whether or not it is
            // shown.
            if (article.isFinished) {
                holder.finishedIcon.setVisibility(View.VISIBLE);
                holder.finishedIcon.setImageResource(R.drawable.ic_read);
            } else {
                holder.finishedIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.finishedIcon.setVisibility(View.INVISIBLE);
            holder.trialIndicator.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.reader_light_gray));
        }
        return view;
    }

    private class ViewHolder {
        private TextView titleView;
        private TextView trialIndicator;
        private ImageView finishedIcon;
    }
}
