/*
 * Dialog button handler that holds one book and, when pressed, asks the adapter to delete it: the
 * book is removed locally and its deletion is requested from the server.
 */
package com.solvilix.reader.adapter;

import android.content.DialogInterface;

import com.solvilix.reader.model.UserBook;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final UserBookAdapter2 adapter;
    final UserBook book;

    ConfirmDeleteListener(UserBookAdapter2 adapter, UserBook book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.deleteBook(book);
    }
}
