/*
 * During a full reload, receives each of the first books and appends it to both the shown rows and
 * the preview list, so the two start out identical.
 */
package com.solvilix.reader.adapter;

import com.solvilix.reader.model.UserBook;

import rx.functions.Action1;

class InitialBookCollector implements Action1<UserBook> {
    final UserBookAdapter2 adapter;

    InitialBookCollector(UserBookAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(final UserBook userBook) {
        adapter.visibleBooks.add(userBook);
        adapter.previewBooks.add(userBook);
    }
}
