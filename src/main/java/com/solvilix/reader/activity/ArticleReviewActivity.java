/*
 * Shows the reviews of one article, with the user's own reviews and the paged article reviews
 * fetched by separate requests, plus the book's detail, a reading-time header, voting and sharing.
 * onCreate decodes the ArticleReviewInfo JSON that newIntent put in the intent and, when it
 * parses, starts the own-review and book-detail requests. Their callback objects are built with
 * this activity and, being in the same package, can reach its package-private fields such as
 * reviews, reviewIds, page and shareUrl. A review written in WriteReviewActivity is merged into
 * the head of the list on return.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.checkin.CheckinActivity;
import com.solvilix.community.model.ChannelShareUrl;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.community.sync.SharePanel;
import com.solvilix.community.view.SolvilixListView;
import com.solvilix.model.Model;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.adapter.ArticleReviewAdapter;
import com.solvilix.reader.model.ArticleReview;
import com.solvilix.reader.model.ArticleReviewInfo;
import com.solvilix.reader.model.ArticleReviewPage;
import com.solvilix.reader.model.BookDetail;
import com.solvilix.reader.quiz.UserBookStarter;
import com.solvilix.scroll.EndlessListScrollListener;
import com.solvilix.util.ThemeHelper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ArticleReviewActivity extends ReaderActivity implements View.OnClickListener, ArticleReviewAdapter.OnVoteClickListener {

    public static final int REQUEST_CODE_WRITE_REVIEW = 34;
    EndlessListScrollListener scrollListener;
    LinearLayout bottomRightBtn;
    TextView bottomRightBtnText;
    ImageView bottomRightBtnIcon;
    ArticleReviewAdapter adapter;

    private static final String ARTICLE_INFO_KEY = "article_info";

    /**
     * indicate what bottom bar button does currently; true to edit book comment, false to open the book via UserBookStarter
     */
    boolean isEditBookComment;
    private SharePanel shareHelper;

    private ArticleReviewInfo info;
    private long articleId;
    private long bookId;
    ChannelShareUrl shareUrl;
    private SolvilixListView reviewList;
    private View loadMoreView;
    private TextView finishTimeView;
    LinearLayout bottomBtnContainer;

    /**
     * onActivityResult checks reviewIds to tell a rewritten review from a new one, and adds each
     * merged id to it.
     */
    Set<Long> reviewIds = new HashSet<Long>();
    List<ArticleReview> reviews = new LinkedList<ArticleReview>();
    private SolvilixListView.ListScrollListener scrollChangedListener = new HeaderScrollListener(this);
    /**
     * Page number sent by loadReviewPage, starting at 1; it is read at call time, so the value set
     * before the call decides which page is fetched.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_review);

        shareHelper = new ArticleReviewDialogListener(this, this, false);

        bottomBtnContainer = (LinearLayout) findViewById(R.id.bottom_btn_container);
        reviewList = (SolvilixListView) findViewById(R.id.review_list);
        bottomRightBtn = (LinearLayout) findViewById(R.id.bottom_right_btn);
        bottomRightBtnText = (TextView) findViewById(R.id.bottom_right_btn_text);
        bottomRightBtnIcon = (ImageView) findViewById(R.id.bottom_right_btn_icon);
        bottomRightBtn.setOnClickListener(this);
        findViewById(R.id.go_checkin).setOnClickListener(this);

        loadMoreView = LayoutInflater.from(this).inflate(R.layout.biz_common_item_load_more, null);

        View header = LayoutInflater.from(this).inflate(R.layout.item_article_review_top, null);
        finishTimeView = (TextView) header.findViewById(R.id.finish_time);

        adapter = new ArticleReviewAdapter(this, this);

        scrollListener = new ArticleReviewCallback(this);

        // The header carries finishTimeView, filled later by showReadingTime; the footer is the
        // load-more row that addLoadMoreView and removeLoadMoreView toggle.
        reviewList.addHeaderView(header);
        reviewList.addFooterView(loadMoreView);
        reviewList.setAdapter(adapter);
        reviewList.setOnScrollListener(scrollListener);
        reviewList.setOnScrollChangedListener(scrollChangedListener);
        reviewList.setOnItemLongClickListener(new ReviewLongClickListener(this));

        // When fromJson yields null, no request is made and articleId and bookId keep their
        // default 0.
        info = Model.fromJson(getIntent().getStringExtra(ARTICLE_INFO_KEY),
                ArticleReviewInfo.class);
        if (info != null) {
            articleId = info.articleId;
            bookId = info.bookId;
            loadReviews();
            loadBookDetail();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_article_review, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so both paths end in home().
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.share) {
            if (shareHelper != null) {
                shareHelper.setClickListener(findViewById(R.id.share));
            }
        } else if (item.getItemId() == R.id.write) {
            if (articleId != -1L) {
                // 34 equals REQUEST_CODE_WRITE_REVIEW, which onActivityResult matches on.
                startActivityForResult(WriteReviewActivity.newIntent(this, articleId), 34);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        home();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WRITE_REVIEW) {
            // Result code 35 carries the written review as JSON under "my_review"; other result
            // codes are ignored.
            if (resultCode == 35) {
                ArticleReview review = Model.fromJson(data.getStringExtra("my_review"),ArticleReview.class);
                if (review != null) {
                    // If this id is already listed, the entry at index 0 is dropped before the new
                    // review is inserted there, so an edited review replaces the head entry
                    // instead of showing twice; this assumes the earlier copy sits at index 0. The
                    // whole list is then handed to the adapter again.
                    if (reviewIds.contains(review.id)) {
                        reviews.remove(0);
                    }
                    reviews.add(0, review);
                    reviewIds.add(review.id);
                    adapter.setReviews(reviews);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.go_checkin == id) {
            startActivity(new Intent(this, CheckinActivity.class));
        } else if (R.id.bottom_right_btn == id) {
            // Taps are ignored while the button is not visible.
            if (bottomRightBtn.getVisibility() != View.VISIBLE) {
                return;
            }

            // isEditBookComment picks the action: true opens the book-comment editor for bookId,
            // false opens the book through UserBookStarter.
            if (isEditBookComment) {
                startActivity(EditBookCommentActivity.createIntentFromArticleReview(this, bookId));
            } else {
                UserBookStarter.start(this, bookId);
            }
        }
    }

    private void loadReviews() {
        showProgress();
        ReadingApi api = (ReadingApi) client;
        ModelCallback<ArticleReview> myHandler =
                new ReviewListCallback(this, ArticleReview.class);
        api.getMyArticleReviews(this, articleId, myHandler);
    }

    /**
     * Package-private, so same-package callers can request further pages after changing page.
     */
    void loadReviewPage() {
        ReadingApi api = (ReadingApi) client;
        ModelCallback<ArticleReviewPage> handler =
                new ReviewPageCallback(this, ArticleReviewPage.class);
        api.getArticleReviews(this, articleId, page, handler);
    }

    private void loadBookDetail() {
        ReadingApi api = (ReadingApi) client;
        ModelCallback<BookDetail> handler =
                new BookDetailCallback(this, BookDetail.class);
        api.getBook(this, bookId, handler);
    }

    /**
     * Takes a duration in seconds and writes it as whole minutes and seconds, enlarging and
     * colouring each number. For 125 seconds: minute 2, second 5, and the text is the 5-character
     * label, " 2 ", the minute unit, " 5 " and the second unit, 13 characters in all.
     */
    void showReadingTime(long function) {

        StringBuilder sb = new StringBuilder();

        sb.append("阅读时间：");

        long minute = function / 60;
        long second = function % 60;

        String minuteStr = " " + (int) minute + " ";
        String secStr = " " + (int) second + " ";
        sb.append(String.format("%s%s", minuteStr, "分"));
        sb.append(String.format("%s%s", secStr, "秒"));

        Spannable timeSpan = new SpannableString(sb);

        int themeColor = ThemeHelper.getThemeColor(this, R.attr.baseGreenColor) ;

        // The minute spans cover the padded minute string: characters 5 to 8 (end exclusive) for "
        // 2 ".
        timeSpan.setSpan(new ForegroundColorSpan(themeColor), "阅读时间：".length(),
                "阅读时间：".length() + ("" + minuteStr).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timeSpan.setSpan(new RelativeSizeSpan(1.5f), "阅读时间：".length(),
                "阅读时间：".length() + ("" + minuteStr).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The second spans start after the label, the minute string and the one-character unit,
        // and end before the trailing unit: 9 to 12 in the 125-second example, which is " 5 ".
        timeSpan.setSpan(new ForegroundColorSpan(themeColor),
                "阅读时间：".length() + ("" + minuteStr).length() + "分".length(), timeSpan.length()
                        - "秒".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timeSpan.setSpan(new RelativeSizeSpan(1.5f),
                "阅读时间：".length() + ("" + minuteStr).length() + "分".length(), timeSpan.length()
                        - "秒".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        finishTimeView.setText(timeSpan);
    }

    @Override
    public void onVoteClick(int position) {
        voteReview(position);
    }

    /**
     * Positions outside reviews are ignored. A review already voted on is sent as "down",
     * otherwise "up", so each tap toggles the vote; the callback receives both the type and the
     * review.
     */
    public void voteReview(int position) {
        if (position < 0 || position >= reviews.size()) {
            return;
        }
        ArticleReview review = reviews.get(position);
        String type = review.isVoted ? "down" : "up";
        ((ReadingApi) client).voteArticleReview(this, articleId, review.id, type, new ArticleVoteCallback(this, type, review));
    }

    /**
     * All three share methods return quietly until shareUrl is set, and each uses the URL field
     * for its own service along with a title built from info.title.
     */
    void shareToWechat(boolean withTimeline) {
        if (shareUrl == null) {
            return;
        }
        String title = "云书：" + info.title;
        String url = shareUrl.wechat;
        WeChatShare.getInstance().shareWebpage(this, title, title, url, withTimeline);
    }

    void shareToWeibo() {
        if (shareUrl == null) {
            return;
        }
        String title = "#云书# " + info.title;
        String url = shareUrl.weibo;
        WeiboSharing.share(this, title, url);
    }

    void shareToQzone() {
        if (shareUrl == null) {
            return;
        }
        String title = info.title;
        String summary = "云书：" + title;
        String url = shareUrl.qzone;
        QzoneAvailability.getInstance().shareToQzone(this, title, summary, url);
    }

    /**
     * The count checks keep at most one load-more footer, so repeated add or remove calls change
     * nothing.
     */
    void removeLoadMoreView() {
        if (reviewList.getFooterViewsCount() > 0) {
            if (loadMoreView != null) {
                reviewList.removeFooterView(loadMoreView);
            }
        }
    }

    void addLoadMoreView() {
        if (reviewList.getFooterViewsCount() < 1) {
            if (loadMoreView != null) {
                reviewList.addFooterView(loadMoreView);
            }
        }
    }

    /**
     * Pairs with onCreate: info is stored as JSON under ARTICLE_INFO_KEY and decoded there.
     */
    public static Intent newIntent(Context context, ArticleReviewInfo info) {
        Intent data = new Intent(context, ArticleReviewActivity.class);
        data.putExtra(ARTICLE_INFO_KEY, Model.toJson(info));
        return data;
    }
}
