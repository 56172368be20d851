package com.solvilix.reader.event;

import com.solvilix.reader.model.BookCommentPage;

/**
 * Posted after the user published a comment on a book.
 */
public class BookCommentEvent {

    private final BookCommentPage.Comment comment;

    public BookCommentEvent(BookCommentPage.Comment comment) {
        this.comment = comment;
    }

    public BookCommentPage.Comment getComment() {
        return comment;
    }
}
