/*
 * Wraps each book detail in a new, unchecked item of the topic adapter; it serves as the map step
 * when that adapter loads a topic.
 */
package com.solvilix.reader.adapter;

import com.solvilix.reader.model.BookDetail;

import rx.functions.Func1;

class BookToItemMapper implements Func1<BookDetail, TopicBookListAdapter.BookItem> {

    final TopicBookListAdapter topicAdapter;

    BookToItemMapper(TopicBookListAdapter topicAdapter) {
        this.topicAdapter = topicAdapter;
    }

    @Override
    public TopicBookListAdapter.BookItem call(BookDetail detail) {
        // The qualified new is required because BookItem is an inner class bound to one adapter
        // instance.
        return topicAdapter.new BookItem(detail);
    }
}
