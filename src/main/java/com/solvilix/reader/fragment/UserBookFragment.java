/*
 * Shows the user's books in two sections, extensive and intensive, each a three-column grid filled
 * page by page from model.getUserBooksPage. A full load is a chain: loadExtensiveBooks(true)
 * fetches extensive page 1, showExtensiveBooks calls loadIntensiveBooks, and showIntensiveBooks
 * picks the shelf or the empty-library view and calls hideLoading. Each section keeps a page
 * index, loaded count, total, id set and loaded-all flag. Its more button either fetches the next
 * page or collapses and expands the adapter. Event handlers reload, drop deleted books and update
 * progress, and network results reach views only through main-thread workers while attached.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.adapter.UserBookAdapter2;
import com.solvilix.reader.event.AllBookDeleteEvent;
import com.solvilix.reader.event.BookStatusChangeEvent;
import com.solvilix.reader.event.FinishReadingEvent;
import com.solvilix.reader.model.UserBook;
import com.solvilix.reader.model.UserBookPage;
import com.solvilix.reader.view.LoadingIndicatorView;
import com.solvilix.reader.view.SmoothScrollView;
import com.solvilix.reader.view.WrapContentGridLayoutManager;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserBookFragment extends BaseReaderFragment implements View.OnClickListener {

    /**
     * Sent as the intensity argument of getUserBooksPage to pick the section.
     */
    public static final int EXTENSIVE_TYPE = 1;
    public static final int INTENSIVE_TYPE = 2;

    private IndicatorWrapper indicatorWrapper;

    private ReaderActivity activity;
    /**
     * Package-private like noBookContainer; reloadBooks, showIntensiveBooks and the delete handler
     * switch it between shown and hidden.
     */
    SmoothScrollView userBookContainer;
    private UserBookAdapter2 intensiveAdapter;
    private UserBookAdapter2 extensiveAdapter;
    LinearLayout noBookContainer;
    private LinearLayout extensiveContainer;
    private TextView extensiveTitle;
    private RecyclerView extensiveList;
    private LoadingIndicatorView extensiveLoading;
    private ImageView extensiveMoreButton;

    private LinearLayout intensiveContainer;
    private TextView intensiveTitle;
    private RecyclerView intensiveList;
    private LoadingIndicatorView intensiveLoading;
    private ImageView intensiveMoreButton;

    /**
     * Stays null unless set, and onClick checks it before forwarding the library button press.
     */
    public OnBookLibraryClickListener libraryListener;

    public interface OnBookLibraryClickListener {
        void onBookLibraryClick();
    }

    /**
     * One-based page index for getUserBooksPage. Reloads reset it to 1.
     */
    int extensivePageIndex = 1;
    /**
     * Counts only books added after duplicate filtering; when it equals the server total, the
     * section counts as fully loaded.
     */
    private int extensiveLoadedCount = 0;
    private int extensiveTotal = 0;
    private boolean extensiveLoadedAll = false;
    /**
     * Ids of books shown in the extensive section. Set.add rejects repeats across pages, and
     * Set.remove tells the delete handler whether the book was here.
     */
    Set<Long> extensiveBookIds = new HashSet<>();
    /**
     * Set when the server reports a total of 0; together with intensiveEmpty it selects the
     * empty-library view.
     */
    boolean extensiveEmpty = false;

    /**
     * Follows the same one-based rule as extensivePageIndex; a value of 1 also makes
     * loadIntensiveBooks treat its request as a refresh.
     */
    int intensivePageIndex = 1;
    private int intensiveLoadedCount = 0;
    private int intensiveTotal = 0;
    boolean intensiveEmpty = false;
    Set<Long> intensiveBookIds = new HashSet<>();
    private boolean intensiveLoadedAll = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to any activity that is not a
        // ReaderActivity.
        this.activity = (ReaderActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy().
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_user_book, container, false);

        indicatorWrapper = (IndicatorWrapper) v.findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new ReloadBooksListener(this));

        userBookContainer = (SmoothScrollView) v.findViewById(R.id.user_book_container);
        // Both views stay hidden until showIntensiveBooks decides which one the result calls for.
        userBookContainer.setVisibility(View.GONE);
        noBookContainer = (LinearLayout) v.findViewById(R.id.no_book_container);
        noBookContainer.setVisibility(View.GONE);

        extensiveContainer = (LinearLayout) v.findViewById(R.id.extensive_books_container);
        extensiveTitle = (TextView) v.findViewById(R.id.extensive_books_title);
        extensiveList = (RecyclerView) v.findViewById(R.id.extensive_books_list);
        extensiveLoading = (LoadingIndicatorView) v.findViewById(R.id.extensive_books_loading);
        extensiveMoreButton = (ImageView) v.findViewById(R.id.extensive_books_more_button);
        extensiveMoreButton.setOnClickListener(this);

        intensiveContainer = (LinearLayout) v.findViewById(R.id.intensive_books_container);
        intensiveTitle = (TextView) v.findViewById(R.id.intensive_books_title);
        intensiveList = (RecyclerView) v.findViewById(R.id.intensive_books_list);
        intensiveLoading = (LoadingIndicatorView) v.findViewById(R.id.intensive_books_loading);
        intensiveMoreButton = (ImageView) v.findViewById(R.id.intensive_books_more_button);
        intensiveMoreButton.setOnClickListener(this);

        ((TextView) v.findViewById(R.id.book_library_button)).setOnClickListener(this);

        extensiveList.setLayoutManager(new WrapContentGridLayoutManager(activity, 3));
        extensiveList.setItemAnimator(new DefaultItemAnimator());
        extensiveAdapter = new UserBookAdapter2(activity);
        extensiveList.setAdapter(extensiveAdapter);

        intensiveList.setLayoutManager(new WrapContentGridLayoutManager(activity, 3));
        intensiveList.setItemAnimator(new DefaultItemAnimator());
        intensiveAdapter = new UserBookAdapter2(activity);
        intensiveList.setAdapter(intensiveAdapter);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first full load starts once the views exist and the activity from onAttach is stored
        // for the requests.
        loadExtensiveBooks(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * refresh is passed to setBooks and also decides error handling. A failed refresh stops the
     * global loading indicator, while a failed load-more restores the more button.
     */
    private void loadExtensiveBooks(final boolean refresh) {
        // The request uses the current extensivePageIndex. Only showExtensiveBooks advances it, so
        // after an error the same page is asked for again.
        model.getUserBooksPage(activity, extensivePageIndex, EXTENSIVE_TYPE, new ModelCallback<UserBookPage>(UserBookPage.class) {

            @Override
            public void onData(int statusCode, final UserBookPage data) {
                if (isActivityAttached()) {
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            showExtensiveBooks(data, refresh);
                        }
                    });
                }
            }

            @Override
            public void onApiError(ApiException exception, JsonElement rawData) {
                if (isActivityAttached()) {
                    // A failed first page ends the chain here: loadIntensiveBooks is never called,
                    // so both shelf containers stay hidden.
                    if (refresh) {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                hideLoading();
                            }
                        });
                    } else {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                // A failed load-more swaps the spinner back for the more button,
                                // so it can be pressed again.
                                extensiveLoading.setVisibility(View.GONE);
                                extensiveMoreButton.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });
    }

    void showExtensiveBooks(UserBookPage data, boolean refresh) {
        // A total of 0 means the section has no books at all, whatever this page holds.
        if (data.total != 0) {
            final List<UserBook> books = new ArrayList<>();
            Observable.from(data.objects)
                    .filter(new Func1<UserBook, Boolean>() {
                        @Override
                        public Boolean call(UserBook userBook) {
                            // Set.add returns false for an id already present, so a book repeated
                            // across pages is dropped. Observable.from without a scheduler emits
                            // synchronously, so books is complete before the counters below read
                            // its size.
                            return extensiveBookIds.add(userBook.id);
                        }
                    })
                    .subscribe(new Action1<UserBook>() {
                        @Override
                        public void call(UserBook userBook) {
                            books.add(userBook);
                        }
                    });


            extensiveEmpty = false;
            extensiveLoading.setVisibility(View.GONE);
            extensiveTotal = data.total;
            extensiveLoadedCount += books.size();
            extensiveMoreButton.setVisibility(View.VISIBLE);
            extensiveContainer.setVisibility(View.VISIBLE);
            extensiveMoreButton.setImageResource(R.drawable.icon_pull_down);

            extensiveAdapter.setBooks(books, refresh);

            extensiveTitle.setVisibility(View.VISIBLE);
            extensiveTitle.setText(String.format("泛读（%s本）", data.total));
            // With a total of 5, the button is hidden here, and it stays hidden once all 5 are
            // loaded because the block below only shows it again above 6.
            if (data.total <= 6) {
                extensiveMoreButton.setVisibility(View.GONE);
            }
            // Example with a total of 10 and pages of 6 and 4: after the first page the count is 6
            // and the button shows pull-down; after the second it is 10, so loadedAll is set and
            // the button turns to pull-up.
            if (extensiveLoadedCount == data.total) {
                extensiveLoadedAll = true;
                if (data.total > 6) {
                    extensiveMoreButton.setVisibility(View.VISIBLE);
                    extensiveMoreButton.setImageResource(R.drawable.icon_pull_up);
                }
            }

            // Advanced only after a non-empty result, so the next request asks for the following
            // page.
            extensivePageIndex++;
        } else {
            extensiveEmpty = true;
            // An empty result hides the section and leaves the page index unchanged.
            extensiveContainer.setVisibility(View.GONE);
        }
        // A fresh load goes on with the intensive section, which then shows the shelf.
        if (refresh) {
            // Load-more calls pass false, so only a fresh load goes on to the intensive section.
            loadIntensiveBooks();
        }
    }

    /**
     * Passes refresh=true to showIntensiveBooks only for page 1. A failed request stops the
     * loading indicator and, for a later page, restores the more button.
     */
    final void loadIntensiveBooks() {
        // After reloadBooks the index is 1, so the request is a refresh; after one successful page
        // it is 2, and every later call is a load-more.
        final boolean refresh = intensivePageIndex == 1;
        model.getUserBooksPage(activity, intensivePageIndex, INTENSIVE_TYPE, new ModelCallback<UserBookPage>(UserBookPage.class) {

            @Override
            public void onData(int statusCode, final UserBookPage data) {
                if (isActivityAttached()) {
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            showIntensiveBooks(data, refresh);
                        }
                    });
                }
            }

            @Override
            public void onApiError(ApiException exception, JsonElement rawData) {
                if (isActivityAttached()) {
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            // Unlike the extensive path, both cases share one main-thread action
                            // and branch inside it.
                            if (refresh) {
                                hideLoading();
                            } else {
                                intensiveLoading.setVisibility(View.GONE);
                                intensiveMoreButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    void showIntensiveBooks(UserBookPage data, boolean refresh) {
        // Same page handling as showExtensiveBooks, but this method also ends a full load: the
        // view choice and hideLoading below run on every call, including load-more results.
        if (data.total != 0) {
            final List<UserBook> books = new ArrayList<>();
            Observable.from(data.objects)
                    .filter(new Func1<UserBook, Boolean>() {
                        @Override
                        public Boolean call(UserBook userBook) {
                            return intensiveBookIds.add(userBook.id);
                        }
                    }).subscribe(new Action1<UserBook>() {
                @Override
                public void call(UserBook userBook) {
                    books.add(userBook);
                }
            });

            intensiveEmpty = false;
            intensiveLoading.setVisibility(View.GONE);
            intensiveTotal = data.total;
            // Only newly added books count, and the thresholds of 6 below behave as in the
            // extensive section.
            intensiveLoadedCount += books.size();
            intensiveContainer.setVisibility(View.VISIBLE);
            intensiveMoreButton.setVisibility(View.VISIBLE);
            intensiveMoreButton.setImageResource(R.drawable.icon_pull_down);

            intensiveAdapter.setBooks(books, refresh);

            intensiveTitle.setVisibility(View.VISIBLE);
            intensiveTitle.setText(String.format("精读（%s本）", data.total));
            if (data.total <= 6) {
                intensiveMoreButton.setVisibility(View.GONE);
            }
            if (intensiveLoadedCount == data.total) {
                intensiveLoadedAll = true;
                if (data.total > 6) {
                    intensiveMoreButton.setVisibility(View.VISIBLE);
                    intensiveMoreButton.setImageResource(R.drawable.icon_pull_up);
                }
            }
            intensivePageIndex++;
        } else {
            intensiveEmpty = true;
            intensiveContainer.setVisibility(View.GONE);
        }
        // With both sections empty, the empty-library view replaces the list.
        if (extensiveEmpty && intensiveEmpty) {
            noBookContainer.setVisibility(View.VISIBLE);
        } else {
            // noBookContainer is not hidden here; onCreateView and reloadBooks hide it before a
            // full load.
            userBookContainer.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extensive_books_more_button:
                toggleExtensiveBooks();
                break;
            case R.id.intensive_books_more_button:
                toggleIntensiveBooks();
                break;
            case R.id.book_library_button:
                if (libraryListener != null) {
                    libraryListener.onBookLibraryClick();
                }
                break;
        }
    }

    private void toggleExtensiveBooks() {
        // Before all pages are loaded, the button fetches the next page and hides behind the
        // section spinner until the result or the error handler shows it again. After that it only
        // toggles the adapter's show-all mode and the arrow icon.
        if (!extensiveLoadedAll) {
            //load more extensive books
            extensiveLoading.setVisibility(View.VISIBLE);
            extensiveMoreButton.setVisibility(View.GONE);
            loadExtensiveBooks(false);
        } else {
            if (extensiveAdapter.isShowingAll()) {
                //hide overflow items
                extensiveAdapter.setShowAll(false);
                extensiveMoreButton.setImageResource(R.drawable.icon_pull_down);
            } else {
                //show overflow items
                extensiveAdapter.setShowAll(true);
                extensiveMoreButton.setImageResource(R.drawable.icon_pull_up);
            }
        }
    }

    private void toggleIntensiveBooks() {
        // Works like toggleExtensiveBooks; loadIntensiveBooks takes refresh from the page index,
        // so a press after at least one loaded page is a load-more.
        if (!intensiveLoadedAll) {
            //load more intensive books
            intensiveLoading.setVisibility(View.VISIBLE);
            intensiveMoreButton.setVisibility(View.GONE);
            loadIntensiveBooks();
        } else {
            if (intensiveAdapter.isShowingAll()) {
                //hide overflow items
                intensiveAdapter.setShowAll(false);
                intensiveMoreButton.setImageResource(R.drawable.icon_pull_down);
            } else {
                //show overflow items
                intensiveAdapter.setShowAll(true);
                intensiveMoreButton.setImageResource(R.drawable.icon_pull_up);
            }
        }
    }

    /**
     * Any status change of a book drops both sections and reloads from page 1, but only while the
     * activity is attached.
     */
    public void onEventMainThread(BookStatusChangeEvent event) {
        if (isActivityAttached()) {
            reloadBooks();
        }
    }

    /**
     * Set.remove returns true only when the book was shown in that section, so unrelated ids
     * change nothing. A book in both sets decrements both totals. When the adapter has no
     * book left, the section refetches from page 1.
     */
    public void onEventMainThread(AllBookDeleteEvent event) {
        if (isActivityAttached()) {
            long bookId = event.getBookId();
            if (extensiveBookIds.remove(bookId)) {
                extensiveTotal--;
                extensiveTitle.setText(String.format("泛读（%s本）", extensiveTotal));

                // At zero the whole section is hidden, title and button included.
                if (extensiveTotal <= 0) {
                    extensiveMoreButton.setVisibility(View.GONE);
                    extensiveTitle.setVisibility(View.GONE);
                    extensiveContainer.setVisibility(View.GONE);
                } else if (extensiveAdapter.isEmpty()) {
                    // The total is still above zero but nothing is shown, so paging restarts at
                    // page 1 as a load-more, which does not chain into the intensive section. For
                    // example, a total of 8 with 6 shown: deleting those 6 leaves a total of 2 and
                    // an empty adapter, which triggers this refetch.
                    extensivePageIndex = 1;
                    extensiveLoadedCount = 0;
                    loadExtensiveBooks(false);
                }
            }

            if (intensiveBookIds.remove(bookId)) {
                intensiveTotal--;
                intensiveTitle.setText(String.format("精读（%s本）", intensiveTotal));

                if (intensiveTotal <= 0) {
                    intensiveMoreButton.setVisibility(View.GONE);
                    intensiveTitle.setVisibility(View.GONE);
                    intensiveContainer.setVisibility(View.GONE);
                } else if (intensiveAdapter.isEmpty()) {
                    intensivePageIndex = 1;
                    intensiveLoadedCount = 0;
                    loadIntensiveBooks();
                }
            }

            // Checked after both sections, so the empty-library view appears only when both counts
            // are exactly zero.
            if (extensiveTotal == 0 && intensiveTotal == 0) {
                userBookContainer.setVisibility(View.GONE);
                noBookContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Not gated on isActivityAttached; the id goes to both adapters because the handler does not
     * look up which section holds the book.
     */
    public void onEventMainThread(FinishReadingEvent event) {
        long bookId = event.getBookId();
        extensiveAdapter.incrementProgress(bookId);
        intensiveAdapter.incrementProgress(bookId);
    }

    /**
     * Resets every per-section counter and flag before refetching. Clearing the id sets matters
     * most: otherwise the duplicate filter would reject every book on the fresh pages, and both
     * grids would receive empty lists.
     */
    final void reloadBooks() {
        extensivePageIndex = 1;
        intensivePageIndex = 1;

        extensiveLoadedCount = 0;
        intensiveLoadedCount = 0;

        extensiveEmpty = false;
        intensiveEmpty = false;

        intensiveBookIds.clear();
        extensiveBookIds.clear();

        extensiveLoadedAll = false;
        intensiveLoadedAll = false;

        // Both views stay hidden until showIntensiveBooks chooses again, and the chain starts with
        // a refresh of the extensive section.
        userBookContainer.setVisibility(View.GONE);
        noBookContainer.setVisibility(View.GONE);

        loadExtensiveBooks(true);
    }

    final void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.startLoading();
        }
    }

    /**
     * The null check covers calls made before onCreateView. It is called at the end of a full load
     * and when the first page fails.
     */
    final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.stopLoading();
        }
    }

    /**
     * Has the same effect as assigning the public field; null turns the library button into a
     * no-op.
     */
    public void setLibraryListener(OnBookLibraryClickListener listener) {
        libraryListener = listener;
    }
}
