/*
 * Builds a popup window holding a vertical list of rows added one at a time, each a text with or
 * without an icon. Every row gets its click handler from newItem, which closes the popup before
 * calling the listener with the row. Callers therefore keep the views returned by the add methods
 * and compare against them.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilix.community.R;

/**
 * A drop-down list of items, each an optional icon and a text. A tap on an item closes the popup
 * and hands the item's view to the listener, which tells the items apart by identity.
 */
public class PopupMenu extends PopupWindow {

    public interface PopupItemClickListener {
        void onItemClick(View view);
    }

    private final Context context;
    private final LinearLayout container;
    private PopupItemClickListener itemClickListener;

    public PopupMenu(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.biz_bg_ab_popup);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The visible background comes from the container, so the window's own background drawable
        // is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        // Being focusable gives the popup key focus, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public View addImageTextItem(int iconResId, String text) {
        LinearLayout item = newItem();
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        int size = dp(24);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
        // A 24 dp icon sits with a 12 dp gap before the text.
        iconParams.rightMargin = dp(12);
        item.addView(icon, iconParams);
        item.addView(newText(text));
        container.addView(item);
        // The row is returned so the caller can recognise it by identity in the listener.
        return item;
    }

    public View addTextItem(String text) {
        LinearLayout item = newItem();
        item.addView(newText(text));
        container.addView(item);
        return item;
    }

    public void setItemClickListener(PopupItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The box holding the items, e.g. to give it another background.
     */
    public ViewGroup getContainer() {
        return container;
    }

    private LinearLayout newItem() {
        final LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // Rows are at least 140 dp wide, so short labels still give a usable tap target.
        item.setMinimumWidth(dp(140));
        item.setPadding(dp(16), dp(12), dp(24), dp(12));
        item.setClickable(true);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so it is already closed when the listener runs.
                dismiss();
                // The listener is read at tap time, so one set after the rows were added still
                // applies.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        return item;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(context.getResources().getColor(R.color.base_content_primary_color));
        return textView;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
