/*
 * Shows the books of one topic, loaded by id from the reading api, with an indicator that shows
 * loading, content or a failure view. Once the topic arrives, onTopicLoaded marks again the books
 * bought earlier on this screen and decides whether the buy bar shows. The select button toggles a
 * buy mode in which the adapter reports checks through onBookChecked, and the checked ids drive
 * both the price line and the purchase request. A successful purchase records the ids in
 * ownedBookIds, marks those books, and leaves buy mode, which clears the checks.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.adapter.TopicBookListAdapter;
import com.solvilix.reader.model.BookDetail;
import com.solvilix.reader.model.TopicBookList;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * One topic's books under its header. Tapping a book opens it; in buy mode the unpurchased books
 * can be checked and bought together, which adds them to the user's books.
 */
public class SingleTopicDetailActivity extends ReaderActivity
        implements TopicBookListAdapter.TopicBookCallback, View.OnClickListener {

    private static final String EXTRA_TOPIC_ID = "topic_id";
    private static final String EXTRA_TOPIC_TITLE = "topic_title";

    TopicBookList topic;
    TopicBookListAdapter bookListAdapter;
    /**
     * Books bought on this screen; a reload keeps showing them as purchased.
     */
    Set<Long> ownedBookIds = new HashSet<>();

    /**
     * Insertion order is kept, so the price line and the purchase request follow the order in
     * which books were checked; checking the same id twice stores it once.
     */
    private final Set<Long> checkedBookIds = new LinkedHashSet<>();
    private boolean selectMode;

    private IndicatorWrapper indicator;
    private View buyBar;
    private TextView priceView;
    private Button selectButton;
    private Button buyButton;

    public static Intent createIntent(Context context, long topicId, String title) {
        Intent intent = new Intent(context, SingleTopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_topic_detail);
        // A missing topic id reads as 0, and the title is trimmed, with a missing title becoming
        // an empty string.
        long topicId = getIntent().getLongExtra(EXTRA_TOPIC_ID, 0);
        getSupportActionBar().setTitle(StringUtils.trimToEmpty(getIntent().getStringExtra(EXTRA_TOPIC_TITLE)));

        indicator = (IndicatorWrapper) findViewById(R.id.topic_detail_indicator);
        indicator.setOnHandleFailureListener(new RetryTopicListener(this, topicId));

        bookListAdapter = new TopicBookListAdapter(this, this);
        ListView listView = (ListView) findViewById(R.id.topic_book_list);
        listView.setAdapter(bookListAdapter);

        buyBar = findViewById(R.id.topic_buy_bar);
        priceView = (TextView) findViewById(R.id.topic_buy_price);
        selectButton = (Button) findViewById(R.id.topic_buy_select);
        buyButton = (Button) findViewById(R.id.topic_buy_confirm);
        selectButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // The bar stays hidden until the topic has loaded, because hasUnpurchasedBook reads
        // topic.books.
        buyBar.setVisibility(View.GONE);

        loadTopic(topicId);
    }

    final void loadTopic(long topicId) {
        indicator.showLoading();
        getApi().getTopic(this, topicId, new TopicDetailCallback(this, TopicBookList.class));
    }

    /**
     * Books bought here are marked again, then the buy bar shows while any book is unpurchased.
     */
    final void onTopicLoaded() {
        Observable.from(topic.books).filter(new IsOwnedFunc(this)).subscribe(new MarkPurchasedAction(this));
        // Leaving buy mode here also empties any checks made before a reload.
        setSelectMode(false);
        buyBar.setVisibility(hasUnpurchasedBook() ? View.VISIBLE : View.GONE);
        indicator.showContent();
    }

    final void onTopicLoadFailed() {
        indicator.showFailure();
    }

    private boolean hasUnpurchasedBook() {
        // A book with no user info counts as unpurchased; an empty topic gives false, so the bar
        // stays hidden.
        for (BookDetail book : topic.books) {
            if (book.userInfo == null || !book.userInfo.isPurchased) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBookClicked(long bookId) {
        startActivity(BookDetailActivity.createIntent(this, bookId));
    }

    @Override
    public void onBookChecked(boolean isChecked, long bookId) {
        // Unchecking an id that was never checked changes nothing, and the price line is redrawn
        // either way.
        if (isChecked) {
            checkedBookIds.add(bookId);
        } else {
            checkedBookIds.remove(bookId);
        }
        showTotalPrice();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_buy_select) {
            setSelectMode(!selectMode);
        } else if (v.getId() == R.id.topic_buy_confirm) {
            buyCheckedBooks();
        }
    }

    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Checks are dropped both on entering and on leaving buy mode, so each mode starts from an
        // empty selection.
        checkedBookIds.clear();
        // setTopic rebuilds the rows unchecked, so the adapter is told after it.
        bookListAdapter.setSelectMode(selectMode);
        selectButton.setText(selectMode ? "取消" : "批量购买");
        buyButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        priceView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        showTotalPrice();
    }

    /**
     * The sum of the checked books' prices, in 贝壳.
     */
    private void showTotalPrice() {
        List<Pair<Long, Integer>> prices = new ArrayList<>();
        // The set is copied first, and an Observable built with from and no scheduler emits on
        // this thread during subscribe, so prices is filled before the sum below. For example, if
        // the collected pairs carry prices 30 and 45, the line shows 2 books and a total of 75.
        Observable.from(new ArrayList<>(checkedBookIds)).map(new FindBookByIdFunc(this))
                .subscribe(new CollectPriceAction(this, prices));
        int total = 0;
        for (Pair<Long, Integer> price : prices) {
            total += price.second;
        }
        priceView.setText(String.format("已选%d本，共%d贝壳", prices.size(), total));
    }

    private void buyCheckedBooks() {
        if (checkedBookIds.isEmpty()) {
            showToast("请选择要购买的书籍");
            return;
        }
        // The ids are copied, so checks made while the request runs do not change what is recorded
        // as bought.
        final List<Long> bookIds = new ArrayList<>(checkedBookIds);
        showProgress();
        getApi().addUserBooks(this, bookIds, new JsonResponseHandler() {
            @Override
            public void onData(int statusCode, JsonElement data) {
                dismissProgress();
                ownedBookIds.addAll(bookIds);
                Observable.from(bookIds).map(new FindBookByIdFunc(SingleTopicDetailActivity.this))
                        .subscribe(new MarkPurchasedAction(SingleTopicDetailActivity.this));
                showToast("购买成功");
                // Buy mode ends and the checks clear, then the bar hides if no unpurchased book
                // remains.
                setSelectMode(false);
                buyBar.setVisibility(hasUnpurchasedBook() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onApiError(ApiException error, JsonElement response) {
                // An error that handleError does not take is shown as a toast with its message.
                if (!handleError(error)) {
                    showToast(error.getMessage());
                }
            }
        });
    }
}
