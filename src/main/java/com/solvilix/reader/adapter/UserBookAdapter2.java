/*
 * Drives a RecyclerView of the user's books, each showing a cover, a title and reading progress.
 * In collapsed mode it shows the first six books, and in expanded mode it shows all of them.
 * allBooks holds every book, previewBooks holds the first six of it, and visibleBooks holds the
 * rows actually bound; setBooks, setShowAll and deleteBook keep these three lists in step. A tap
 * opens a book, and a long press reveals one row's delete button and mask. Pressing delete goes
 * through requestDelete, which asks for confirmation only for purchased books; deleteBook then
 * removes the book locally, posts an event and calls the server.
 */
package com.solvilix.reader.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.view.CircleProgressBar;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.event.AllBookDeleteEvent;
import com.solvilix.reader.model.UserBook;
import com.solvilix.reader.quiz.UserBookStarter;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class UserBookAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private ReaderActivity activity;

    /**
     * The delete button and mask of the row last long-pressed, kept so a later tap or a dialog
     * cancel can hide them again; only one row's pair is tracked at a time.
     */
    private ImageView deleteButton;
    private ImageView selectedMask;

    /**
     * Records which list visibleBooks mirrors, so deleteBook can refill from the right one.
     */
    private boolean showingAll = false;
    private List<UserBook> allBooks = new ArrayList<>();
    // the first six books, shown while the list is collapsed
    List<UserBook> previewBooks = new ArrayList<>();
    /**
     * The rows actually bound, indexed by adapter position; package-visible so
     * InitialBookCollector can fill it.
     */
    List<UserBook> visibleBooks = new ArrayList<>();

    public UserBookAdapter2(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserBookViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_user_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserBookViewHolder h = (UserBookViewHolder) holder;
        // The whole book is tagged on both the container and the delete button, so the click
        // handlers can act on it without looking up an index.
        UserBook book = visibleBooks.get(position);
        h.container.setOnClickListener(this);
        h.container.setOnLongClickListener(this);
        h.container.setTag(book);
        ImageLoader.loadPlainImage(activity, h.cover, book.coverUrl);
        h.deleteBtn.setOnClickListener(this);
        h.deleteBtn.setTag(book);
        // Rows are reused, so the delete button and selection mask are hidden on every bind.
        h.deleteBtn.setVisibility(View.GONE);
        ((ImageView) h.itemView.findViewById(R.id.book_selected_mask)).setVisibility(View.GONE);
        h.progressBar.setMax(10);
        // The fraction is articles read over total articles; for example, 3 of 12 gives 0.25.
        h.progressBar.setPercent(book.progress * 1.0f / (book.numArticles * 1.0f));
        h.progressBar.setVisibility(View.VISIBLE);
        h.titleView.setText(book.nameCn);
    }

    @Override
    public int getItemCount() {
        return visibleBooks.size();
    }

    /**
     * Checks the full list, not the rows currently shown.
     */
    public boolean isEmpty() {
        return allBooks.size() == 0;
    }

    private class UserBookViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView cover;
        private ImageView deleteBtn;
        private CircleProgressBar progressBar;
        private TextView titleView;

        public UserBookViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.book_container);
            cover = (ImageView) view.findViewById(R.id.book_cover);
            deleteBtn = (ImageView) view.findViewById(R.id.book_delete_btn);
            progressBar = (CircleProgressBar) view.findViewById(R.id.book_progress);
            titleView = (TextView) view.findViewById(R.id.book_title);
        }
    }

    public boolean isShowingAll() {
        return showingAll;
    }

    /**
     * Rebuilds the shown rows from scratch, so a full notify is used instead of range updates.
     */
    public void setShowAll(boolean showAll) {
        visibleBooks.clear();
        if (showAll) {
            visibleBooks.addAll(allBooks);
        } else {
            visibleBooks.addAll(previewBooks);
        }
        this.showingAll = showAll;
        notifyDataSetChanged();
    }

    /**
     * Only books currently shown can be deleted here; a book hidden by the collapsed view is
     * ignored.
     */
    public void requestDelete(UserBook book) {
        if (book == null) {
            return;
        }
        int index = visibleBooks.indexOf(book);
        if (index == -1) {
            return;
        }
        // Trial books skip the dialog and go straight to deleteBook; the dialog's cancel button
        // hides the revealed delete button again.
        if (book.isTrial) {
            deleteBook(book);
        } else {
            // purchased books need a confirmation before deletion
            new AlertDialog.Builder(activity)
                    .setMessage("这是一本已经购买的书籍，删除后需重新购买，确认要删除吗？")
                    .setPositiveButton("确认", new ConfirmDeleteListener(this, book))
                    .setNegativeButton("取消", new CancelDeleteListener(this)).show();
        }
    }

    void deleteBook(UserBook book) {
        // Rebuilds the preview from the first six remaining books, so it matches allBooks after
        // the removal.
        previewBooks.clear();
        allBooks.remove(book);
        Observable.from(allBooks).take(6).subscribe(new PreviewBookCollector(this));
        int index = visibleBooks.indexOf(book);
        // The event and the server request are sent only when the book was one of the shown rows.
        if (index != -1) {
            visibleBooks.remove(index);
            notifyItemRemoved(index);
            EventBusHelper.post(new AllBookDeleteEvent(book.id));
            activity.getApiClient().deleteUserBook(activity, book.id, new JsonResponseHandler());
        }
        // With at least six books left but fewer shown, the rows are refilled: with 6 of 8
        // visible while collapsed, deleting one shows the rebuilt six-book preview.
        if (visibleBooks.size() < 6 && allBooks.size() >= 6) {
            visibleBooks.clear();
            visibleBooks.addAll(showingAll ? allBooks : previewBooks);
            notifyDataSetChanged();
        }
    }

    /**
     * With clearOldData, the lists are reset and the first six books fill both the shown rows and
     * the preview. Otherwise the new books are appended, every book is shown, and only the added
     * range is announced. For example, with 6 books held and shown, adding 10 shows 16 and reports
     * 10 rows inserted at 6.
     */
    public void setBooks(List<UserBook> books, boolean clearOldData) {
        if (clearOldData) {
            visibleBooks.clear();
            allBooks.clear();
            previewBooks.clear();
            allBooks.addAll(books);
            Observable.from(books).take(6).subscribe(new InitialBookCollector(this));
            notifyDataSetChanged();
        } else {
            allBooks.addAll(books);
            int oldCount = visibleBooks.size();
            visibleBooks.clear();
            visibleBooks.addAll(allBooks);
            notifyItemRangeInserted(oldCount, visibleBooks.size() - oldCount);
        }
    }

    public void incrementProgress(long bookId) {
        // Matches by id across allBooks; the shown lists hold the same objects, so bound rows pick
        // up the new count on redraw.
        for (UserBook book : allBooks) {
            if (book.id == bookId) {
                book.progress++;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_container:
                // A tap while a delete button is showing only dismisses it instead of opening a
                // book.
                if (deleteButton != null && deleteButton.getVisibility() == View.VISIBLE) {
                    hideDeleteButtons();
                } else {
                    UserBook book = (UserBook) v.getTag();
                    UserBookStarter.start(activity, book.id);
                }
                break;
            case R.id.book_delete_btn:
                UserBook book = (UserBook) v.getTag();
                // Acts only if the tagged book is still one of the shown rows.
                if (visibleBooks.contains(book)) {
                    requestDelete(book);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = false;
        switch (v.getId()) {
            case R.id.book_container:
                // Hides any previously revealed pair first, so at most one row shows its delete
                // button.
                hideDeleteButtons();
                deleteButton = (ImageView) v.findViewById(R.id.book_delete_btn);
                selectedMask = (ImageView) v.findViewById(R.id.book_selected_mask);
                deleteButton.setVisibility(View.VISIBLE);
                selectedMask.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so it is not also delivered as a tap.
                handled = true;
        }
        return handled;
    }

    /**
     * The null checks cover the state before any long press has happened.
     */
    final void hideDeleteButtons() {
        if (deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
        }
        if (selectedMask != null) {
            selectedMask.setVisibility(View.GONE);
        }
    }
}
