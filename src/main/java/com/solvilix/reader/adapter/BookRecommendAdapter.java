/*
 * Supplies a list with one row per recommended book, showing its title and cover, and opens that
 * book's detail screen when a row is tapped. setBooks copies the given books into the adapter's
 * own list and triggers a redraw. getView reuses recycled rows through a view holder kept in the
 * row's tag, then binds the book at that position and stores it on the row's container. onClick
 * reads that stored book back to build the detail intent, so a row can only be tapped meaningfully
 * after getView has bound it.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.reader.activity.BookDetailActivity;
import com.solvilix.reader.model.BookRecommend;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class BookRecommendAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The adapter's own copy of the recommendations; setBooks copies into it rather than keeping
     * the caller's list.
     */
    private List<BookRecommend> books = new ArrayList<>();

    private Context context;

    public BookRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty argument is ignored, so the current rows stay on screen instead of being
     * cleared.
     */
    public void setBooks(List<BookRecommend> books) {
        if (books != null && !books.isEmpty()) {
            this.books.clear();
            this.books.addAll(books);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..size-1 yield null, and getView then leaves the row unbound.
        if (position >= 0 && position < books.size()) {
            return books.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are cached in a holder for later reuse.
        if (convertView == null) {
            holder = new BookViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_book, null);
            holder.bookContainer = (LinearLayout) convertView.findViewById(R.id.book_container);
            holder.bookCover = (ImageView) convertView.findViewById(R.id.book_cover);
            holder.bookTitle = (TextView) convertView.findViewById(R.id.book_title);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }

        BookRecommend book = (BookRecommend) getItem(position);
        if (book != null) {
            holder.bookTitle.setText(book.nameCn);
            holder.bookContainer.setOnClickListener(this);
            // The book is stored under the container's id as key, and onClick reads it back with
            // the same key.
            holder.bookContainer.setTag(R.id.book_container, book);
            ImageLoader.loadPlainImage(context, holder.bookCover, book.coverUrl);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_container:
                BookRecommend tag = (BookRecommend) v.getTag(R.id.book_container);
                context.startActivity(BookDetailActivity.createIntent(context, tag.id));
                break;
        }
    }

    private class BookViewHolder {
        private LinearLayout bookContainer;
        private ImageView bookCover;
        private TextView bookTitle;
    }
}
