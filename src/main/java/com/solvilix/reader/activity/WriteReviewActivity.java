package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvilix.account.AccountManager;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.cache.ReadingCache;
import com.solvilix.reader.model.ArticleReview;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Writes the user's review of one article. The text starts from the local draft, or else from the
 * review the user sent before; unsent text is kept as a draft when the screen is left, and a sent
 * review goes back to the caller as JSON under "my_review" with result code 35.
 */
public class WriteReviewActivity extends ReaderActivity implements View.OnClickListener {

    private static final String ARTICLE_ID_KEY = "article_id";

    /**
     * Drafts are kept per user and article.
     */
    final ReadingCache draftStore = ReadingCache.getInstance();

    long userId;
    long articleId;
    EditText reviewEdit;

    /**
     * Set once the review has been sent; no draft is kept after that.
     */
    boolean isSubmitted = false;

    private IndicatorWrapper indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);
        setTitle("写读后感");

        articleId = getIntent().getLongExtra(ARTICLE_ID_KEY, -1L);
        userId = AccountManager.getUserId(this);

        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicator.setOnHandleFailureListener(new WriteReviewRetryListener(this));
        reviewEdit = (EditText) findViewById(R.id.review_edit);
        findViewById(R.id.send).setOnClickListener(this);

        loadDraft();
    }

    /**
     * The draft is read off the main thread; DraftLoadAction asks the server when there is none.
     */
    void loadDraft() {
        indicator.showLoading();
        Observable.create(new DraftObservable(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DraftLoadAction(this));
    }

    void onDraftLoaded() {
        indicator.showContent();
    }

    void onDraftLoadFailed() {
        indicator.showFailure();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            submitReview();
        }
    }

    private void submitReview() {
        String review = reviewEdit.getText().toString();
        if (!new ReviewSubmittableFunc(this).call(review)) {
            showToast("请先写下你的读后感");
            return;
        }
        ((ReadingApi) client).postArticleReview(this, articleId, review.trim(),
                new SubmitReviewCallback(this, ArticleReview.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsent text is kept as the draft of this article; a sent review leaves none.
        Observable.create(new ReviewTextObservable(this))
                .filter(new ReviewSubmittableFunc(this))
                .observeOn(Schedulers.io())
                .subscribe(new SubmitReviewAction(this));
    }

    public static Intent newIntent(Context context, long articleId) {
        Intent intent = new Intent(context, WriteReviewActivity.class);
        intent.putExtra(ARTICLE_ID_KEY, articleId);
        return intent;
    }
}
