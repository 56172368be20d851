/*
 * Appends each mapped book item to the topic adapter's items list, so the rows follow the same
 * order as the topic's books.
 */
package com.solvilix.reader.adapter;

import rx.functions.Action1;

class TopicItemCollector implements Action1<TopicBookListAdapter.BookItem> {
    final TopicBookListAdapter topicAdapter;

    TopicItemCollector(TopicBookListAdapter topicAdapter) {
        this.topicAdapter = topicAdapter;
    }

    @Override
    public void call(TopicBookListAdapter.BookItem item) {
        topicAdapter.items.add(item);
    }
}
