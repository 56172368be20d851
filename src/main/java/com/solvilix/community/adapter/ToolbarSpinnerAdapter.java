/*
 * Backs a toolbar spinner. getView builds the collapsed label and getDropDownView builds each row
 * of the open list. Each kind of view is tagged with a marker string, so a recycled view of the
 * other kind is replaced instead of reused. Callers can supply ready views and text views through
 * setActionBarViews and setDropDownViews, and those are used in place of inflating and looking up
 * children. selectedPosition shows a row's extra image, and disabledPosition hides it again.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * adapter for spinner in toolbar
 */
public class ToolbarSpinnerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, getCount reports one fewer item but positions are not shifted. With three items,
     * positions 0 and 1 show the first two; with none, the count is 0, not -1.
     */
    private boolean hideFirstItem = false;
    private List<String> items = new ArrayList<>();
    /**
     * -1 matches no position, so by default no row shows the extra image.
     */
    private int selectedPosition = -1;
    private int disabledPosition = -1;

    private View actionBarView;
    private TextView actionBarText;
    private View dropDownView;
    private TextView dropDownText;
    private ImageView dropDownExtraImage;

    public ToolbarSpinnerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ToolbarSpinnerAdapter(Context context, boolean hideFirstItem) {
        this(context);
        this.hideFirstItem = hideFirstItem;
    }

    /**
     * These three methods do not call notifyDataSetChanged, unlike setItems, so the caller must
     * refresh the spinner.
     */
    public void clearItems() {
        items.clear();
    }
    public void addItem(String item) {
        items.add(item);
    }
    public void addItems(List<String> items) {
        this.items.addAll(items);
    }
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hideFirstItem ? Math.max(items.size() - 1, 0) : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A view tagged for the collapsed label is not reused as a row. Once dropDownView is set,
        // every row returns that same instance.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            if (dropDownView == null) {
                convertView = inflater.inflate(R.layout.biz_toolbar_spinner_item_dropdown, parent, false);
            } else {
                convertView = dropDownView;
            }
            convertView.setTag("DROPDOWN");
        }

        TextView itemTextView = dropDownText == null ? (TextView) convertView.findViewById(R.id.spinner_dropdown_text) : dropDownText;
        ImageView extraImageView = dropDownExtraImage == null ? (ImageView) convertView.findViewById(R.id.spinner_dropdown_extra_img) : dropDownExtraImage;
        String itemText = getItemText(position);
        // Blank text leaves the text view untouched, so a reused view keeps its earlier label.
        if (StringUtils.isNotBlank(itemText)) {
            itemTextView.setText(itemText);
        }
        // The marker is visible only at the selected position; other rows hide it. The disabled
        // check runs second, so it wins if both match.
        if (selectedPosition == position) {
            extraImageView.setVisibility(View.VISIBLE);
        } else {
            extraImageView.setVisibility(View.INVISIBLE);
        }
        if (disabledPosition == position) {
            extraImageView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public void setDisabledPosition(int pos) {
        disabledPosition = pos;
    }

    public void setActionBarViews(View view, TextView textView) {
        actionBarView = view;
        actionBarText = textView;
    }

    public void setDropDownViews(View view, TextView textView, ImageView imageView) {
        dropDownView = view;
        dropDownText = textView;
        dropDownExtraImage = imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same marker check as the drop-down rows. Once actionBarView is set, that view is
        // returned for every position.
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            if (actionBarView == null)
                convertView = inflater.inflate(R.layout.biz_toolbar_spinner_item_actionbar, parent, false);
            else
                convertView = actionBarView;
            convertView.setTag("NON_DROPDOWN");
        }

        TextView itemTextView = actionBarText == null ? (TextView) convertView.findViewById(R.id.spinner_item_text) : actionBarText;
        String itemText = getItemText(position);
        if (StringUtils.isNotBlank(itemText)) {
            itemTextView.setText(itemText);
        }

        return convertView;
    }


    /**
     * Out-of-range positions give an empty string, which both view builders treat as blank and
     * skip.
     */
    private String getItemText(int position) {
        String itemText = "";
        if (position >= 0 && position < items.size()) {
            itemText = items.get(position);
        }
        return itemText;
    }
}
