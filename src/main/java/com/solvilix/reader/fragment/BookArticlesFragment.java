/*
 * Shows the articles of one book and passes taps to the host activity, which must implement
 * ArticleClickListener. newInstance supplies the book id plus whether the book is the user's and
 * whether it is bought, and these decide which rows respond to taps. The list loads in
 * onActivityCreated through model.getBookArticles, and IndicatorWrapper switches between progress,
 * failure and content; a retry from the failure state goes through ReloadListener. Between
 * onCreate and onDestroy the fragment listens on the event bus, updating flags and adapter when
 * the book is bought or trialled or an article is finished.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.adapter.BookArticleAdapter;
import com.solvilix.reader.event.BookStatusChangeEvent;
import com.solvilix.reader.event.FinishReadingEvent;
import com.solvilix.reader.model.BookArticle;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class BookArticlesFragment extends BaseFragment<ReadingApi> implements AdapterView.OnItemClickListener {

    public interface ArticleClickListener {
        void onArticleClick(long articleId, List<BookArticle> articles, boolean isPurchase);
    }

    private ArticleClickListener listener;

    private IndicatorWrapper indicatorWrapper;

    /**
     * bookId, articles and adapter are package-private, so other classes in this package can reach
     * them.
     */
    long bookId;

    /**
     * Starts empty; onItemClick uses its size as the bound, so taps on positions it does not cover
     * do nothing.
     */
    List<BookArticle> articles = new ArrayList<>();

    BookArticleAdapter adapter;

    private boolean userBook;

    private boolean purchase;

    /**
     * Values go into the arguments Bundle, so Android restores them if the fragment is recreated;
     * onCreateView reads them back under the same keys.
     */
    public static BookArticlesFragment newInstance(long bookId, boolean isUserBook, boolean isPurchase) {
        BookArticlesFragment fragment = new BookArticlesFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("book_id", bookId);
        bundle.putBoolean("is_userbook", isUserBook);
        bundle.putBoolean("is_purchase", isPurchase);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ArticleClickListener fails here with ClassCastException.
        listener = (ArticleClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A missing book_id becomes -1; both flags default to false.
        bookId = getArguments().getLong("book_id", -1);
        userBook = getArguments().getBoolean("is_userbook", false);
        purchase = getArguments().getBoolean("is_purchase", false);

        View view = inflater.inflate(R.layout.fragment_book_articles, container, false);

        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper_book_articles);
        indicatorWrapper.setOnHandleFailureListener(new ReloadListener(this));

        ListView listView = (ListView) view.findViewById(R.id.articles);
        listView.setOnItemClickListener(this);
        adapter = new BookArticleAdapter(getActivity(), userBook, purchase);
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here because it needs getActivity() and the indicatorWrapper set up
        // in onCreateView.
        loadArticles(bookId);
    }

    void loadArticles(long bookId) {
        showLoading();
        model.getBookArticles(getActivity(), bookId,
                new BookArticlesCallback(this, BookArticle.class));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        // Rows act only for the user's own book and an in-range position. Then a bought book opens
        // any article, while an unbought one opens only trial articles; for example purchase=false
        // and isTrial=false ignores the tap.
        if (userBook && position >= 0 && position < articles.size()) {
            BookArticle bookArticle = articles.get(position);
            if (purchase || bookArticle.article.isTrial) {
                listener.onArticleClick(bookArticle.article.id, articles, purchase);
            }
        }
    }

    /**
     * A purchase sets both flags, so every row becomes clickable; a trial sets only userBook, so
     * only trial articles open.
     */
    public void onEventMainThread(BookStatusChangeEvent event) {
        if (event.isPurchase()) {
            this.userBook = true;
            this.purchase = true;
            adapter.setPurchased(true);
        } else if (event.isTrial()) {
            this.userBook = true;
            adapter.setShowStatus(true);
        }
    }

    public void onEventMainThread(FinishReadingEvent event) {
        // Events for other books are ignored.
        if (event.getBookId() == bookId) {
            long articleId = event.getArticleId();
            adapter.updateFinished(articleId, true);
        }
    }

    /**
     * indicatorWrapper is null until onCreateView runs, so these three helpers do nothing before
     * then.
     */
    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showProgress();
        }
    }

    final void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    final void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }
}
