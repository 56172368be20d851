/*
 * Shows one topic as a list whose row 0 is a header with the topic image and description, followed
 * by one row per book with cover, title, author, grade and description. setTopic rebuilds the
 * items by mapping each book detail to an unchecked item and collecting it into the shared items
 * list, and it turns select mode off. Each book row's container carries its list position as a
 * tag. onClick passes that position to toggleItem, which either reports a plain click to the
 * callback or, in select mode, flips the checked flag of an unpurchased book and reports the
 * change. Checked state lives on the items, so it is lost whenever setTopic runs again.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.reader.model.BookDetail;
import com.solvilix.reader.model.TopicBookList;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TopicBookListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * These view type ids come from getItemViewType: row 0 is the head, and every other row is a
     * book.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BOOK = 1;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so TopicItemCollector can append to it during setTopic.
     */
    List<BookItem> items = new ArrayList<>();
    private String topicImgUrl;
    private String topicDescription;
    /**
     * When true, unpurchased books show a check icon and a tap toggles their selection instead of
     * opening the book.
     */
    private boolean selectMode;
    private TopicBookCallback callback;

    public TopicBookListAdapter(Context context, TopicBookCallback callback) {
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTopic(TopicBookList topic) {
        items.clear();
        selectMode = false;
        topicImgUrl = topic.topicImgUrl;
        topicDescription = topic.description;
        // With no scheduler this subscription runs synchronously over the in-memory list, so items
        // is complete before notifyDataSetChanged below.
        Observable.from(topic.books).map(new BookToItemMapper(this)).subscribe(new TopicItemCollector(this));
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // the first row is the topic header
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header, so list position p maps to items[p - 1]. For example, position
        // 3 returns items.get(2), while position 0 and positions past the end return null.
        int i = position - 1;
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEAD: {
                HeadViewHolder headViewHolder = new HeadViewHolder();
                convertView = inflater.inflate(R.layout.layout_topic_head, parent, false);
                headViewHolder.headImage = (ImageView) convertView.findViewById(R.id.topic_detail_head);
                headViewHolder.headDescription = (TextView) convertView.findViewById(R.id.topic_detail_head_des);
                ImageLoader.loadPlainImage(context, headViewHolder.headImage, topicImgUrl);
                headViewHolder.headDescription.setText(topicDescription);
            }
            break;
            case TYPE_BOOK: {
                BookItemViewHolder bookItemViewHolder = new BookItemViewHolder();
                convertView = inflater.inflate(R.layout.item_topic_book, parent, false);
                bookItemViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.topic_book_cover);
                bookItemViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.topic_book_check);
                bookItemViewHolder.titleView = (TextView) convertView.findViewById(R.id.topic_book_title);
                bookItemViewHolder.authorView = (TextView) convertView.findViewById(R.id.topic_book_author);
                bookItemViewHolder.gradeView = (TextView) convertView.findViewById(R.id.topic_book_grade);
                bookItemViewHolder.descriptionView = (TextView) convertView.findViewById(R.id.topic_book_description);
                bookItemViewHolder.container = (LinearLayout)convertView.findViewById(R.id.book_container);
                bookItemViewHolder.container.setOnClickListener(this);

                // This is null only when the position falls outside items; the row then keeps its
                // layout defaults.
                BookItem item = (BookItem) getItem(position);
                if (item != null) {
                    ImageLoader.loadPlainImage(context, bookItemViewHolder.coverImage, item.detail.coverUrl);
                    bookItemViewHolder.titleView.setText(item.detail.nameCn);
                    bookItemViewHolder.authorView.setText(String.format("作者：%s", item.detail.author));
                    bookItemViewHolder.gradeView.setText(String.format("难度：%s", item.detail.gradeInfo));
                    bookItemViewHolder.descriptionView.setText(item.detail.descriptionCn);
                    // The tag holds the list position, not the item index; toggleItem goes back
                    // through getItem, which subtracts the header.
                    bookItemViewHolder.container.setTag(position);
                    // Purchased books never show a check icon, even in select mode.
                    if (selectMode && !item.detail.userInfo.isPurchased) {
                        bookItemViewHolder.checkIcon.setVisibility(View.VISIBLE);
                        if (item.checked) {
                            bookItemViewHolder.checkIcon.setImageResource(R.drawable.icon_check_round);
                        } else {
                            bookItemViewHolder.checkIcon.setImageResource(R.drawable.bg_topic_book_no_choose);
                        }
                    } else {
                        bookItemViewHolder.checkIcon.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_BOOK;
        }
    }

    @Override
    public void onClick(View v) {
        // Only book containers get an Integer tag, so clicks on any other view are ignored.
        if(v.getTag() instanceof Integer){
            toggleItem((Integer) v.getTag());
        }
    }

    private void toggleItem(int position) {
        BookItem item = (BookItem) getItem(position);
        if (item != null) {
            // Outside select mode a tap opens the book through the callback; in select mode a tap
            // on a purchased book does nothing.
            if (!selectMode) {
                if (callback != null) {
                    callback.onBookClicked(item.detail.id);
                }
            } else if (!item.detail.userInfo.isPurchased) {
                item.checked = !item.checked;
                if (callback != null) {
                    callback.onBookChecked(item.checked, item.detail.id);
                }
                // Redraws so the check icon switches between the checked and unchecked images.
                notifyDataSetChanged();
            }
        }
    }

    public void selectAll() {
        // Sets the flag directly on every item and does not go through the callback; purchased
        // books still show no icon, because getView hides it for them.
        for (BookItem item : items) {
            item.checked = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Pairs a book detail with its selection flag, which starts out false.
     */
    class BookItem {
        private BookDetail detail;
        private boolean checked;

        public BookItem(BookDetail detail) {
            this.detail = detail;
        }
    }

    private class BookItemViewHolder {
        private LinearLayout container;
        private ImageView coverImage;
        private ImageView checkIcon;
        private TextView titleView;
        private TextView authorView;
        private TextView gradeView;
        private TextView descriptionView;
    }

    private class HeadViewHolder {
        private ImageView headImage;
        private TextView headDescription;
    }

    /**
     * Receives book ids taken from BookDetail.id, one for each plain click or selection change.
     */
    public interface TopicBookCallback {
        void onBookClicked(long bookId);

        void onBookChecked(boolean isChecked, long bookId);
    }
}
