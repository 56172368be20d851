/*
 * Builds one titled row of at most three books inside a parent ViewGroup, shown in a three-column
 * grid through a UserBookAdapter. The constructor inflates and attaches the row and shows the more
 * button only when a listener is given. It hides the whole row when the book list is null. A click
 * on the button reports the row title to the listener.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.reader.adapter.UserBookAdapter;
import com.solvilix.reader.model.Book;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BookRowView implements View.OnClickListener {
    public interface OnMoreListener {
        void onMoreClicked(String tag);
    }

    private String title;
    private View rowView;
    private Button moreButton;
    private ForbidScrollGridView bookGrid;
    private OnMoreListener listener;
    private UserBookAdapter adapter;

    public BookRowView(Context context, View parent, List<Book> books, String title, OnMoreListener listener) {
        // Inflated with attachToRoot false so the parent's layout params are used, then added to
        // the parent explicitly right after.
        rowView = LayoutInflater.from(context).inflate(R.layout.layout_row_books, (ViewGroup) parent, false);
        ((ViewGroup) parent).addView(rowView);
        TextView tvTitle = (TextView) rowView.findViewById(R.id.row_books_title);
        this.moreButton = (Button) rowView.findViewById(R.id.row_books_more);
        this.bookGrid = (ForbidScrollGridView) rowView.findViewById(R.id.row_books);

        this.title = title;
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        this.moreButton.setOnClickListener(this);
        // Start hidden; the listener check below decides the button's final visibility.
        this.moreButton.setVisibility(View.GONE);
        this.bookGrid.setNumColumns(3);
        this.bookGrid.setVisibility(View.GONE);
        adapter = new UserBookAdapter(context);
        bookGrid.setAdapter(adapter);

        this.listener = listener;
        if (listener == null) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        // A null list hides the whole row. An empty list still goes through bindBooks and shows an
        // empty grid.
        if (books == null) {
            rowView.setVisibility(View.GONE);
        } else {
            bindBooks(books);
        }
    }

    private void bindBooks(List<Book> books) {
        final ArrayList<Book> caches = new ArrayList<>();
        // Observable.from over a list emits synchronously, so the collector has received the first
        // three books (or fewer) before setBooks runs.
        Observable.from(books).take(3).subscribe(new BookCollector(this, caches));
        adapter.setBooks(caches);
        this.bookGrid.setVisibility(View.VISIBLE);
        this.rowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The row title is the tag, so a listener can tell rows apart by title.
        if (null != listener) listener.onMoreClicked(title);
    }
}
