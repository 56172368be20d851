package com.solvilix.reader.event;

/**
 * Posted when the user starts a trial of a book (1) or buys it (2).
 */
public class BookStatusChangeEvent {

    private static final int STATUS_TRIAL = 1;
    private static final int STATUS_PURCHASE = 2;

    private final int status;

    public BookStatusChangeEvent(int status) {
        this.status = status;
    }

    public boolean isTrial() {
        return status == STATUS_TRIAL;
    }

    public boolean isPurchase() {
        return status == STATUS_PURCHASE;
    }
}
