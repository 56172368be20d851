/*
 * Purchase-fragment listener: when a purchase completes, it posts a sticky BookStatusChangeEvent
 * built with code 2, which ReadingActivity's registered event handler receives on the main thread.
 */
package com.solvilix.reader.activity;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.reader.event.BookStatusChangeEvent;
import com.solvilix.reader.fragment.BookPurchaseFragment;

class BookStatusDialogListener implements BookPurchaseFragment.PurchaseListener {
    final ReadingActivity activity;
    BookStatusDialogListener(ReadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPurchased() {
        EventBusHelper.postSticky(new BookStatusChangeEvent(2));
    }
}
