/*
 * Shows a user's books as rows with a cover, a title and a free tag for zero-price books. Tapping
 * a row opens that book's detail screen. The book is stored on the row container under a keyed tag
 * in getView and read back in onClick to get its id.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.reader.activity.BookDetailActivity;
import com.solvilix.reader.model.Book;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class UserBookAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<Book> books = new ArrayList<Book>();

    public UserBookAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so this method cannot clear the rows.
     */
    public void setBooks(List<Book> books) {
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
        // Returns null for an out-of-range position, and getView skips binding in that case.
        return position >= 0 && position < books.size() ? books.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_user_book, null);
            holder.container = (LinearLayout) view.findViewById(R.id.book_container);
            holder.coverView = (ImageView) view.findViewById(R.id.book_cover);
            holder.tagView = (ImageView) view.findViewById(R.id.book_tag);
            holder.titleView = (TextView) view.findViewById(R.id.book_title);
            view.setTag(holder);
        } else {
            // Only a recycled row reaches this branch, and its tag holds the holder set when it
            // was inflated.
            holder = (ViewHolder) view.getTag();
        }
        Book book = (Book) getItem(position);
        if (book != null) {
            holder.titleView.setText(book.nameCn);
            holder.container.setOnClickListener(this);
            // Stored under a resource-id key, which leaves the container's plain tag unused and
            // ties the click to the book bound most recently.
            holder.container.setTag(R.id.book_container, book);

            ImageLoader.loadPlainImage(context, holder.coverView, book.coverUrl);
            // Only a price of exactly 0 shows the free tag. Any other price hides it with GONE, so
            // it takes no space.
            if (book.price == 0) {
                holder.tagView.setImageResource(R.drawable.status_free);
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the container's id is handled. Clicks from views with any other id are ignored.
        switch (v.getId()) {
            case R.id.book_container:
                Book book = (Book) v.getTag(R.id.book_container);
                Intent intent = BookDetailActivity.createIntent(context, book.id);
                context.startActivity(intent);
                break;
        }
    }

    private class ViewHolder {
        private LinearLayout container;
        private ImageView coverView;
        private ImageView tagView;
        private TextView titleView;
    }
}
