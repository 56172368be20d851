/*
 * Appends each book it receives to the adapter's preview list; it is used to rebuild that list
 * from the first six remaining books after a deletion.
 */
package com.solvilix.reader.adapter;

import com.solvilix.reader.model.UserBook;

import rx.functions.Action1;

class PreviewBookCollector implements Action1<UserBook> {
    final UserBookAdapter2 adapter;

    PreviewBookCollector(UserBookAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(UserBook userBook) {
        adapter.previewBooks.add(userBook);
    }
}
