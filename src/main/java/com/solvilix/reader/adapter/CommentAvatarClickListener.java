/*
 * Click handler tied to one comment that opens the commenter's profile screen, using the context
 * held by the BookCommentAdapter that created it.
 */
package com.solvilix.reader.adapter;

import android.content.Intent;
import android.view.View;

import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.reader.model.BookCommentPage;

class CommentAvatarClickListener implements View.OnClickListener {
    final BookCommentAdapter adapter;
    final BookCommentPage.Comment comment;

    CommentAvatarClickListener(BookCommentAdapter bookCommentAdapter,
                               BookCommentPage.Comment comment) {
        this.adapter = bookCommentAdapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The user is read from the comment when the click happens rather than when the listener
        // is built.
        BookCommentPage.Comment.User user = comment.user;
        Intent intent =
                UserProfileActivity.createIntent(adapter.context, user.avatar, user.nickname, user.username,
                        user.id);
        adapter.context.startActivity(intent);
    }
}
