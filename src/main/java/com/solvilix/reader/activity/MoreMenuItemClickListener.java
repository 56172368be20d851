/*
 * Routes taps in the more popup by view identity. The buy item opens the purchase fragment, and
 * the book detail item given to the constructor opens BookDetailActivity for the current book; any
 * other view is ignored.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.view.PopupMenu;

class MoreMenuItemClickListener implements PopupMenu.PopupItemClickListener {
    final ReadingActivity activity;
    final View clickedView;
    MoreMenuItemClickListener(ReadingActivity activity, View clickedView) {
        this.activity = activity;
        this.clickedView = clickedView;
    }


    @Override
    public void onItemClick(View view) {
        if (view == activity.buyCartView) {
            activity.showChapterDialog();
        } else if (view == clickedView) {
            Intent intent = BookDetailActivity.createIntent(
                    activity, activity.getBookId(), true);
            activity.startActivity(intent);
        }
    }
}
