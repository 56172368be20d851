/*
 * Rx Action1 that casts each emitted value to Book and appends it to the list passed in at
 * construction, so the caller's list fills as the stream emits.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.model.Book;

import java.util.List;

import rx.functions.Action1;

class BookCollector implements Action1 {
    final BookRowView source;
    final List books;

    BookCollector(final BookRowView source, final List books) {
        this.source = source;
        this.books = books;
    }

    @Override
    public void call(final Object v) {
        // A value that is not a Book throws ClassCastException here.
        Book book = (Book)v;
        collect( book );
    }

    public void collect(final Book book) {
        books.add(book);
    }
}
