/*
 * Dialog button handler that, when pressed, hides the delete button and selection mask left
 * showing by a long press on a book.
 */
package com.solvilix.reader.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final UserBookAdapter2 adapter;

    CancelDeleteListener(UserBookAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.hideDeleteButtons();
    }
}
