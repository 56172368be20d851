/*
 * Lets the user write or edit their comment on one book. onCreate reads the book id and loads the
 * user's existing comment; submitComment uses commentId to choose between update and create. After
 * a successful save, onCommentPublished posts a sticky BookCommentEvent, can open the book's
 * detail screen on its comments tab, and closes this screen.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.event.BookCommentEvent;
import com.solvilix.reader.model.BookCommentPage;
import com.thunderenglishstudio.thunderreader.R;

import org.apache.commons.lang.StringUtils;

public class EditBookCommentActivity extends BaseReaderActivity {

    private long bookId;
    /**
     * Package-private so the load callback can set it. submitComment creates a new comment only
     * when this equals -1, so any other value, including the default 0, goes to update.
     */
    long commentId;

    EditText commentEdit;

    private boolean fromArticleReview;

    private IndicatorWrapper indicatorWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_book_comment);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new EditBookCommentIndicatorListener(this));
        commentEdit = (EditText) findViewById(R.id.content);

        // A missing extra gives -1.
        bookId = getIntent().getLongExtra("book_id", -1);
        fromArticleReview = getIntent().getBooleanExtra("is_from_article_review", false);
        loadComment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_edit_book_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.publish) {
            submitComment();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    final void loadComment() {
        showLoading();
        ((ReadingApi) apiClient).getMyBookComments(EditBookCommentActivity.this, bookId,
                new EditBookCommentLoadCallback(this, BookCommentPage.Comment.class));
    }

    private void submitComment() {
        String content = commentEdit.getText().toString();
        // Trimming first means whitespace-only input such as "   " becomes "", shows the
        // empty-content toast and sends nothing.
        content = StringUtils.trimToEmpty(content);
        if (StringUtils.isBlank(content)) {
            showToast(R.string.biz_text_content_empty);
        } else if (commentId != -1) {
            updateComment(content);
        } else {
            createComment(content);
        }
    }

    private void updateComment(String content) {
        showProgressDialog();
        ((ReadingApi) apiClient).updateBookComment(EditBookCommentActivity.this, content, commentId,
                new EditBookCommentUpdateCallback(this, BookCommentPage.Comment.class));
    }

    private void createComment(String content) {
        showProgressDialog();
        ((ReadingApi) apiClient).createBookComment(EditBookCommentActivity.this, content, bookId,
                new EditBookCommentSaveCallback(this, BookCommentPage.Comment.class));
    }

    /**
     * The event is posted before the detail screen starts, and that screen already opens on its
     * comments tab through createIntentSwitchComment.
     */
    void onCommentPublished(BookCommentPage.Comment comment) {
        showToast("评论成功");
        EventBusHelper.postSticky(new BookCommentEvent(comment));
        if (fromArticleReview) startActivity(BookDetailActivity.createIntentSwitchComment(this, bookId));
        finish();
    }

    /**
     * Not null-checked, unlike the other activities; indicatorWrapper is assigned in onCreate
     * before loadComment first calls this.
     */
    public void showLoading() {
        indicatorWrapper.showIndicator();
    }

    public void showError() {
        indicatorWrapper.showFailure();
    }

    public void hideLoading() {
        indicatorWrapper.hideIndicator();
    }

    public static Intent createIntent(Context context, long bookId) {
        Intent intent = new Intent(context, EditBookCommentActivity.class);
        intent.putExtra("book_id", bookId);
        return intent;
    }

    /**
     * Only this factory sets is_from_article_review, which makes publishing open the book's
     * comments afterwards.
     */
    public static Intent createIntentFromArticleReview(Context context, long bookId) {
        Intent intent = new Intent(context, EditBookCommentActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("is_from_article_review", true);
        return intent;
    }
}
