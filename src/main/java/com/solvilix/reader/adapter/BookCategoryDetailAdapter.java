/*
 * Binds book-category detail entries to rows with a cover image, a name, labelled author and grade
 * lines, and a description. The cover is loaded through ImageLoader.loadPlainImage and the text
 * fields are set directly from the entry.
 */
package com.solvilix.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.reader.model.BookCategoryDetail;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BookCategoryDetail> details = new ArrayList<BookCategoryDetail>();

    public BookCategoryDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so this method cannot clear the rows.
     */
    public void setDetails(List<BookCategoryDetail> details) {
        if (details != null && !details.isEmpty()) {
            this.details.clear();
            this.details.addAll(details);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return details.size();
    }

    /**
     * Returns null for an out-of-range position instead of throwing, and getView skips binding in
     * that case.
     */
    public BookCategoryDetail getDetail(int position) {
        return position >= 0 && position < details.size() ? details.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once per new row. Recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_bookcategory_detail, null);
            holder.coverView = (ImageView) view.findViewById(R.id.book_category_detail_cover);
            holder.nameView =
                    (TextView) view.findViewById(R.id.book_category_detail_name_cn);
            holder.authorView = (TextView) view.findViewById(R.id.book_category_detail_author);
            holder.gradeView = (TextView) view.findViewById(R.id.book_category_detail_grade_info);
            holder.descriptionView =
                    (TextView) view.findViewById(R.id.book_category_detail_description_cn);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        // The entry is fetched before the null check. The check calls getDetail again with the
        // same position and so gets the same result.
        BookCategoryDetail details = getDetail(position);
        if (getDetail(position) != null) {
            ImageLoader.loadPlainImage(context, holder.coverView, details.coverUrl);
            holder.nameView.setText(details.nameCn);
            // The label is joined by string concatenation, so a null author or grade shows as the
            // text "null" after the label.
            holder.authorView.setText("作者：" + details.author);
            holder.gradeView.setText("难度：" + details.gradeInfo);
            holder.descriptionView.setText(details.descriptionCn);
        }
        return view;
    }

    private class ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView authorView;
        public TextView gradeView;
        public TextView descriptionView;
    }
}
