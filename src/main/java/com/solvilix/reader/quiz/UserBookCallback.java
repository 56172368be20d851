/*
 * Opens the reading screen that fits a user's book once it arrives: intensive books go to the
 * analysis screen when the target article is finished and to the intensive screen when it is not,
 * and all others go to the extensive screen. Each screen gets the same name, book id, price,
 * target article id and purchase flag.
 */
package com.solvilix.reader.quiz;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.activity.ExtensiveReadingActivity;
import com.solvilix.reader.activity.IntensiveReadingActivity;
import com.solvilix.reader.activity.IntensiveReadingAnlsActivity;
import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.model.UserBook;

final class UserBookCallback extends ModelCallback<UserBook> {

    final ReaderActivity activity;

    /**
     * clazz goes to the ModelCallback constructor; UserBookStarter passes UserBook.class.
     */
    UserBookCallback(Class clazz, ReaderActivity readerActivity) {
        super(clazz);
        activity = readerActivity;
    }

    @Override public void onSuccess(int statusCode, UserBook data) {
        // Progress closes first, so it closes even when data is null and no screen opens.
        activity.dismissProgress();
        if (data != null) {
            // Any intensity other than INTENSITY_TYPE_INTENSIVE takes the extensive branch.
            if (data.intensity == UserBook.INTENSITY_TYPE_INTENSIVE) {
                if (data.userInfo.targetArticle.isFinished) {
                    // 精读题解
                    activity.startActivity(IntensiveReadingAnlsActivity.createIntent(activity, data.nameCn,
                            data.id, data.price, data.userInfo.targetArticle.id, data.userInfo.isPurchased));
                } else {
                    // 精读
                    activity.startActivity(IntensiveReadingActivity.createIntent(activity, data.nameCn,
                            data.id, data.price, data.userInfo.targetArticle.id, data.userInfo.isPurchased));
                }

            } else {
                // 泛读
                activity.startActivity(ExtensiveReadingActivity.createIntent(activity, data.nameCn,
                        data.id, data.price, data.userInfo.targetArticle.id, data.userInfo.isPurchased));
            }
        }
    }

    @Override public void onFailure(ApiException error, JsonElement data) {
        // Errors not taken by handleError appear as a toast.
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
