/*
 * Forwards a purchase fragment's completion to the activity's onPurchaseCompleted, doing nothing
 * else.
 */
package com.solvilix.reader.activity;

class BookDetailRetryListener implements com.solvilix.reader.fragment.BookPurchaseFragment.PurchaseListener {

    final BookDetailActivity activity;

    BookDetailRetryListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchased() {

        activity.onPurchaseCompleted();
    }
}
