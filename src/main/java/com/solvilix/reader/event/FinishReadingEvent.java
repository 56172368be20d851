package com.solvilix.reader.event;

/**
 * Posted after an article of a book was finished.
 */
public class FinishReadingEvent {

    private final long bookId;
    private final long articleId;

    public FinishReadingEvent(long bookId, long articleId) {
        this.bookId = bookId;
        this.articleId = articleId;
    }

    public long getBookId() {
        return bookId;
    }

    public long getArticleId() {
        return articleId;
    }
}
