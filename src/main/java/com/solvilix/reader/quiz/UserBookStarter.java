/*
 * Shows progress, then asks the book service for the user's book with this id; UserBookCallback
 * later closes the progress and opens a reading screen.
 */
package com.solvilix.reader.quiz;

import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.model.UserBook;

public class UserBookStarter {

    public static void start(ReaderActivity activity, long id) {
        activity.showProgress();
        activity.getBookService().getUserBook(activity, id, new UserBookCallback(UserBook.class, activity));
    }

}
