/*
 * Shows one book's details and lets the user try, buy or start reading it. onCreate reads the book
 * id and flags from the launching intent. onCreateOptionsMenu then requests the book through
 * ReadingApi. Once bookDetail is assigned, showBookDetail builds a header with try/buy/read
 * buttons and a three-tab pager of description, article list and comments. A trial or purchase
 * updates the header and posts a sticky BookStatusChangeEvent, and an article click opens one of
 * three reading screens. The event bus registration spans onCreate to onDestroy, and a
 * BookCommentEvent switches the pager to the comments tab.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.event.BookCommentEvent;
import com.solvilix.reader.event.BookStatusChangeEvent;
import com.solvilix.reader.event.StartReadingEvent;
import com.solvilix.reader.fragment.BookArticlesFragment;
import com.solvilix.reader.fragment.CommentsFragment;
import com.solvilix.reader.fragment.BookPurchaseFragment;
import com.solvilix.reader.fragment.DescriptionFragment;
import com.solvilix.reader.model.BookArticle;
import com.solvilix.reader.model.BookDetail;
import com.solvilix.reader.quiz.UserBookStarter;
import com.solvilix.widget.SlidingTabLayout;
import com.thunderenglishstudio.thunderreader.R;

import java.util.List;

public class BookDetailActivity extends BaseReaderActivity implements BookArticlesFragment.ArticleClickListener {

    private long bookId;
    /**
     * Package-private and read without a null check by showBookDetail, showPurchaseDialog and
     * onArticleClick, so it must be assigned before any of those run.
     */
    BookDetail bookDetail;

    /**
     * When true, onArticleClick finishes this screen after launching the reader, so going back
     * skips the detail page.
     */
    private boolean fromReading;
    /**
     * Only createIntentSwitchComment sets this; when true, showBookDetail opens on the comments
     * page.
     */
    private boolean switchCommentTab;

    /**
     * Null until onCreateOptionsMenu runs, which is why showBookDetail checks it before revealing
     * the item.
     */
    private MenuItem editCommentItem;
    private BookDetailHeaderHolder headerHolder;
    private IndicatorWrapper indicatorWrapper;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        EventBusHelper.register(this);
        // A missing extra gives id 0, which is still sent to the server as is.
        bookId = getIntent().getLongExtra("book_id", 0);
        fromReading = getIntent().getBooleanExtra("is_from_reading", false);
        switchCommentTab = getIntent().getBooleanExtra("is_switch_comment_tab", false);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper_book_detail);
        indicatorWrapper.setOnHandleFailureListener(new BookDetailIndicatorListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_book_detail, menu);
        editCommentItem = menu.findItem(R.id.edit_comment);
        // Hidden until showBookDetail sees the book is both purchased and finished.
        editCommentItem.setVisible(false);
        // Loading starts here rather than in onCreate, so the edit-comment item already exists
        // when the detail arrives; each re-creation of the menu requests the book again.
        loadBookDetail();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_comment) {
            startActivity(EditBookCommentActivity.createIntent(this, bookId));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBusHelper.unregister(this);
    }

    /**
     * Shows the full-screen indicator, then hands the response to BookDetailCallback2 with
     * BookDetail.class as the type to parse into.
     */
    final void loadBookDetail() {
        showLoading();
        ((ReadingApi) apiClient).getBook(BookDetailActivity.this, bookId,
                new BookDetailCallback2(this, BookDetail.class));
    }

    final void showBookDetail() {
        // Only this check guards userInfo against null; the header holder and the pager's article
        // tab read userInfo directly.
        if (bookDetail.userInfo != null && bookDetail.userInfo.isPurchased
                && bookDetail.userInfo.isFinished && editCommentItem != null) {
            editCommentItem.setVisible(true);
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.book_detail_header);
        headerHolder = new BookDetailHeaderHolder(linearLayout, bookDetail);

        BookDetailPagerAdapter adapter = new BookDetailPagerAdapter(getSupportFragmentManager(), bookDetail);
        viewPager = (ViewPager) findViewById(R.id.book_detail_view_pager);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs never rebuilds
        // a fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.book_detail_tablayout);
        mSlidingTabLayout.setCustomTabView(R.layout.layout_book_detail_tab, R.id.tab_label);
        // The tab labels come from BookDetailPagerAdapter.getPageTitle.
        mSlidingTabLayout.setViewPager(viewPager);
        if (switchCommentTab) {
            // Page 2 is the comments page in BookDetailPagerAdapter.getItem.
            viewPager.setCurrentItem(2);
        }
    }

    private void startTrial(long id) {
        // The progress dialog stays up until BookDetailFollowCallback handles the result; it gets
        // the id so it can pass it on.
        showProgressDialog();
        ((ReadingApi) apiClient).addTrialBook(BookDetailActivity.this, id,
                new BookDetailFollowCallback(this, id));
    }

    private void showPurchaseDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removing any fragment already tagged "dialog" in the same transaction keeps only one
        // purchase dialog on screen.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack makes the back key close the dialog instead of
        // the activity.
        ft.addToBackStack(null);
        BookPurchaseFragment newFragment = BookPurchaseFragment.newInstance(bookDetail.id,
                bookDetail.nameCn, bookDetail.price);
        newFragment.setListener(new BookDetailRetryListener(this));
        newFragment.show(ft, "dialog");
    }

    /**
     * Updates the header, posts status 1 as a sticky event, opens the book and then closes this
     * screen, in that order.
     */
    void onTrialStarted(long id) {
        showToast("试用成功");
        headerHolder.showTrialState();
        EventBusHelper.postSticky(new BookStatusChangeEvent(1));
        UserBookStarter.start(this, id);
        finish();
    }

    /**
     * Unlike a trial, a purchase keeps this screen open and only switches the header to its read
     * button and posts status 2.
     */
    final void onPurchaseCompleted() {
        showToast("购买成功");
        headerHolder.showPurchasedState();
        EventBusHelper.postSticky(new BookStatusChangeEvent(2));
    }

    @Override
    public void onArticleClick(long articleId, List<BookArticle> articles, boolean isPurchased) {
        // The scan keeps the last article whose id matches; if none match, index stays 0, so the
        // list must not be empty. Example: ids 10, 20, 30 with articleId 20 give index 1.
        int index = 0;
        for (int i = 0; i < articles.size(); i++) {
            if (articleId == articles.get(i).article.id) {
                index = i;
            }
        }
        EventBusHelper.postSticky(new StartReadingEvent());
        // Intensity 1 opens the extensive reader. Any other intensity opens the analysis screen
        // when the article is finished and the intensive reader when it is not.
        if (articles.get(index).article.intensity == 1) {
            startActivity(ExtensiveReadingActivity.createIntent(this, bookDetail.nameCn, bookId,
                    bookDetail.price, articleId, isPurchased));
        } else {
            if (articles.get(index).article.isFinished) {
                startActivity(IntensiveReadingAnlsActivity.createIntent(this, bookDetail.nameCn,
                        bookId, bookDetail.price, articleId, isPurchased));
            } else {
                startActivity(IntensiveReadingActivity.createIntent(this, bookDetail.nameCn, bookId,
                        bookDetail.price, articleId, isPurchased));
            }
        }
        if (fromReading) finish();
    }

    private void showLoading() {
        if (indicatorWrapper != null) indicatorWrapper.showIndicator();
    }

    final void showError() {
        if (indicatorWrapper != null) indicatorWrapper.showFailure();
    }

    final void hideLoading() {
        if (indicatorWrapper != null) indicatorWrapper.hideIndicator();
    }

    /**
     * Handles BookCommentEvent on the main thread; the null check covers an event arriving before
     * showBookDetail has built the pager.
     */
    public void onEventMainThread(BookCommentEvent event) {
        if (viewPager != null) viewPager.setCurrentItem(2);
    }

    /**
     * Leaves is_switch_comment_tab unset, so the screen opens on the description page.
     */
    public static Intent createIntent(Context context, long bookId, boolean fromReading) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("is_from_reading", fromReading);
        return intent;
    }

    public static Intent createIntent(Context context, long bookId) {
        return createIntent(context, bookId, false);
    }

    /**
     * Leaves is_from_reading unset, so article clicks keep this screen open.
     */
    public static Intent createIntentSwitchComment(Context context, long bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("is_switch_comment_tab", true);
        return intent;
    }

    /**
     * Binds the header views to one BookDetail and routes its three buttons back into the
     * activity's trial, purchase and reading flows.
     */
    private class BookDetailHeaderHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView authorView;
        private TextView gradeView;
        private TextView priceView;
        private TextView tryButton;
        private TextView buyButton;
        private TextView readButton;
        private ImageView coverView;
        private BookDetail bookDetail;

        public BookDetailHeaderHolder(View headerView, BookDetail bookDetail) {
            coverView = (ImageView) headerView.findViewById(R.id.book_detail_cover);
            titleView = (TextView) headerView.findViewById(R.id.book_detail_title_cn);
            authorView = (TextView) headerView.findViewById(R.id.book_detail_author);
            gradeView = (TextView) headerView.findViewById(R.id.book_detail_grade);
            priceView = (TextView) headerView.findViewById(R.id.book_detail_price);
            tryButton = (TextView) headerView.findViewById(R.id.book_detail_try);
            buyButton = (TextView) headerView.findViewById(R.id.book_detail_buy);
            readButton = (TextView) headerView.findViewById(R.id.book_detail_read);
            this.bookDetail = bookDetail;
            tryButton.setOnClickListener(this);
            buyButton.setOnClickListener(this);
            readButton.setOnClickListener(this);
            bindData();
        }

        /**
         * Purchased books hide price, try and buy, and show read only if unfinished. Trial books
         * hide try and read and show buy. Books in neither state keep the layout's own visibility.
         */
        public void bindData() {
            // A null name is formatted as the text "null" by String.format.
            titleView.setText(String.format("%s", bookDetail.nameCn));
            authorView.setText(String.format("作者：%s", bookDetail.author));
            gradeView.setText(String.format("难度：%s", bookDetail.gradeInfo));
            priceView.setText(String.format("价格：%s贝壳", bookDetail.price));
            ImageLoader.loadPlainImage(BookDetailActivity.this, coverView, bookDetail.coverUrl);
            if (bookDetail.userInfo.isPurchased) {
                priceView.setVisibility(View.GONE);
                tryButton.setVisibility(View.GONE);
                buyButton.setVisibility(View.GONE);
                if (!bookDetail.userInfo.isFinished) {
                    readButton.setVisibility(View.VISIBLE);
                }
            } else if (bookDetail.userInfo.isTrial) {
                tryButton.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
                readButton.setVisibility(View.GONE);
            }
        }

        /**
         * Unlike bindData, this shows the read button without checking whether the book is
         * finished.
         */
        public void showPurchasedState() {
            priceView.setVisibility(View.GONE);
            tryButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
            readButton.setVisibility(View.VISIBLE);
        }

        public void showTrialState() {
            tryButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            readButton.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.book_detail_try:
                // Try uses the id from the loaded detail, while the read case uses the id from the
                // intent.
                startTrial(bookDetail.id);
                break;
            case R.id.book_detail_buy:
                showPurchaseDialog();
                break;
            case R.id.book_detail_read:
                EventBusHelper.postSticky(new StartReadingEvent());
                UserBookStarter.start(BookDetailActivity.this, bookId);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Supplies the three pages from the BookDetail given at construction; FragmentPagerAdapter
     * calls getItem only when a page's fragment is first needed.
     */
    private class BookDetailPagerAdapter extends FragmentPagerAdapter {
        private static final int TAB_COUNT = 3;
        private String[] tabTitles = new String[] { "简介", "目录", "评论" };
        private BookDetail bookDetail;

        public BookDetailPagerAdapter(FragmentManager fm, BookDetail bookDetail) {
            super(fm);
            this.bookDetail = bookDetail;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position must be 0 to 2; anything higher is outside tabTitles.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
            case 0:
                fragment = DescriptionFragment.newInstance(bookDetail.descriptionCn);
                break;
            case 1:
                // The list is treated as unlocked for a trial or a purchase, while the third
                // argument passes only the real purchase state.
                boolean isPurchased = bookDetail.userInfo.isTrial || bookDetail.userInfo.isPurchased;
                fragment = BookArticlesFragment.newInstance(bookDetail.id, isPurchased,
                        bookDetail.userInfo.isPurchased);
                break;
            case 2:
                fragment = CommentsFragment.newInstance(bookDetail.id);
                break;
            // Unreached while getCount returns 3; any other position would return null.
            default:
                break;
            }
            return fragment;
        }
    }
}
