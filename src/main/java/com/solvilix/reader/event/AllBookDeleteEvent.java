package com.solvilix.reader.event;

/**
 * Posted when a book is removed from the user's library.
 */
public class AllBookDeleteEvent {

    private final long bookId;

    public AllBookDeleteEvent(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return bookId;
    }
}
