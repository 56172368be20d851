/*
 * Builds a book's comments tab as a paged ListView. loadComments resets the page state and asks
 * first for the user's own comment; its callback is given the book id so that fetchComments can
 * then request the current page. CommentListCallback advances the page number, and the
 * ScrollListener triggers the later pages, with showLoading and hideLoading driving a footer
 * spinner. The comments list and the commentIds set are shared with those callbacks and with the
 * event handler, and must stay in step, so that each id names exactly one entry. The fragment is
 * on the event bus from onCreate to onDestroy to pick up newly published comments.
 */
package com.solvilix.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.reader.adapter.BookCommentAdapter;
import com.solvilix.reader.event.BookCommentEvent;
import com.solvilix.reader.model.BookCommentPage;
import com.solvilix.scroll.EndlessListScrollListener;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * The comments tab of a book: the user's own comment first, then the book's comments page by page
 * as the list scrolls to its end.
 */
public class CommentsFragment extends BaseReaderFragment {

    private static final String ARG_BOOK_ID = "book_id";

    /**
     * Set from the arguments in onCreate; it is -1 when the argument is missing.
     */
    long bookId;
    /**
     * 1-based page of getBookCommentsPage; CommentListCallback advances it.
     */
    int pageIndex = 1;
    List<BookCommentPage.Comment> comments = new ArrayList<>();
    /**
     * Holds the id of every comment in the list, so onEventMainThread can decide between replacing
     * and inserting without scanning the list.
     */
    Set<Long> commentIds = new HashSet<>();
    /**
     * Kept as a field because loadComments must reset it before a reload.
     */
    EndlessListScrollListener scrollListener;

    private IndicatorWrapper indicatorWrapper;
    private BookCommentAdapter adapter;
    private View loadingFooter;

    public static CommentsFragment newInstance(long bookId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_BOOK_ID, bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getArguments().getLong(ARG_BOOK_ID, -1);
        // Registering in onCreate means an event can arrive before onCreateView; onEventMainThread
        // returns early while the adapter is null.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_comments, container, false);
        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper_book_comments);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadComments();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.book_comments);
        // The root is passed only for layout params and not attached, because addFooterView
        // attaches the footer itself.
        loadingFooter = inflater.inflate(R.layout.layout_ball_loading_view, listView, false);
        loadingFooter.setVisibility(View.GONE);
        // The footer is added before setAdapter, and with null data and isSelectable false, so
        // taps on the spinner are not list clicks.
        listView.addFooterView(loadingFooter, null, false);
        adapter = new BookCommentAdapter(getActivity());
        listView.setAdapter(adapter);
        // The listener is given this fragment, so reaching the end of the list can load the next
        // page.
        scrollListener = new ScrollListener(this);
        listView.setOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView, so scrollListener and the views exist when
        // loadComments uses them.
        loadComments();
    }

    /**
     * Starts over: the user's own comment, whose callback then fetches the first page.
     */
    final void loadComments() {
        // Every piece of paging state goes back to the start, so a retry after a failure begins
        // again at page 1 with no stale comments or ids.
        pageIndex = 1;
        comments.clear();
        commentIds.clear();
        scrollListener.reset();
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
        // The book id is handed to the callback so it can pass it on to fetchComments.
        model.getMyBookComments(getActivity(), bookId,
                new CommentFetchCallback(this, BookCommentPage.Comment.class, bookId));
    }

    final void fetchComments(long bookId) {
        // The request uses the current pageIndex; this method does not change it.
        model.getBookCommentsPage(getActivity(), bookId, pageIndex,
                new CommentListCallback(this, BookCommentPage.class));
    }

    final void renderComments(List<BookCommentPage.Comment> comments) {
        // The whole shared list is passed each time, not only the new page.
        adapter.setComments(comments);
    }

    /**
     * A published comment replaces the content of the same comment in the list, or is put first
     * when it is new.
     */
    public void onEventMainThread(BookCommentEvent event) {
        BookCommentPage.Comment comment = event.getComment();
        // A null adapter means the view does not exist yet, so the event is dropped.
        if (comment == null || adapter == null) {
            return;
        }
        if (commentIds.contains(comment.id)) {
            // Observable.from walks the list on this thread, and only the entry with the same id
            // reaches CommentContentUpdater, which updates it in place.
            Observable.from(comments).filter(new CommentIdFilter(this, comment))
                    .subscribe(new CommentContentUpdater(this, comment));
        } else {
            // A new comment goes first, and its id is recorded, so a later event for the same
            // comment replaces it instead of adding a duplicate.
            comments.add(0, comment);
            commentIds.add(comment.id);
        }
        // The list is rendered again in both cases, so an in-place change becomes visible.
        renderComments(comments);
    }

    final void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    final void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * The footer spinner while the next page loads.
     */
    final void showLoading() {
        // The null checks cover calls that come before onCreateView has inflated the footer.
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.VISIBLE);
        }
    }

    final void hideLoading() {
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.GONE);
        }
    }
}
