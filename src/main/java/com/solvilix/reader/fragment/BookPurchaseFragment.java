/*
 * Purchase dialog for one book, built on PurchaseDialogFragment. When the balance has loaded, it
 * builds one BookPurchaseItem from the newInstance arguments. When that item is chosen, it sends
 * purchaseBook through the host ReaderActivity's API, and BookPurchaseCallback takes the reply.
 * After the purchase animation the dialog closes and the listener, if one was set, is told.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.solvilix.community.model.PurchaseItem;
import com.solvilix.community.payment.PurchaseDialogFragment;
import com.solvilix.reader.activity.ReaderActivity;

import java.util.ArrayList;
import java.util.List;

public class BookPurchaseFragment extends PurchaseDialogFragment {

    private ReaderActivity activity;

    private PurchaseListener listener;

    public static BookPurchaseFragment newInstance(long bookId, String bookName, int price) {
        BookPurchaseFragment fragment = new BookPurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("book_id", bookId);
        bundle.putString("book_name", bookName);
        bundle.putInt("book_price", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ReaderActivity, since startPurchase uses its API; any other host
        // fails here with ClassCastException.
        this.activity = (ReaderActivity)activity;
    }

    @Override
    public void onBalanceLoaded() {
        long bookId = getArguments().getLong("book_id");
        String name = getArguments().getString("book_name");
        int price = getArguments().getInt("book_price");

        BookPurchaseItem item = new BookPurchaseItem(bookId, name, price);
        List<PurchaseItem> items = new ArrayList<>();
        items.add(item);
        // The list always holds exactly this one item.
        onPriceItemsLoaded(items);
    }

    @Override
    public void startPurchase(PurchaseItem item) {
        // The cast holds for the item built in onBalanceLoaded, the only kind this class creates.
        BookPurchaseItem bookItem = (BookPurchaseItem) item;
        activity.getApi().purchaseBook(activity, bookItem.getBookId(),
                new BookPurchaseCallback(BookPurchaseFragment.this));
    }

    @Override
    public void onPurchaseAnimationFinished() {
        // dismissAllowingStateLoss avoids an exception if the activity has already saved its
        // state; the listener is optional.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onPurchased();
        }
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public static interface PurchaseListener {
        void onPurchased();
    }

    /**
     * An inner class, so each item keeps a reference to its fragment; it adds the book id to the
     * name and price that PurchaseItem holds.
     */
    public class BookPurchaseItem extends PurchaseItem {
        private long bookId;

        public BookPurchaseItem(long bookId, String name, int price) {
            super(name, price);
            this.bookId = bookId;
        }

        public long getBookId() {
            return bookId;
        }
    }
}
