/*
 * Stacks a centre-cropped picture and a 20 dp delete mark in the top-end corner. Taps on the mark
 * are passed to the listener along with this view, so the caller can find which picture to remove.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvilix.community.R;

/**
 * A picked picture with a small delete mark in its corner. The listener is told when the mark is
 * tapped; callers keep the picture's uri in the view's tag.
 */
public class PhotoItemView extends FrameLayout {

    public interface CancelClickListener {
        void onCancelClick(PhotoItemView view);
    }

    private final ImageView imageView;
    private final ImageView cancelView;
    private CancelClickListener cancelClickListener;

    public PhotoItemView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // CENTER_CROP fills the whole box and cuts off any part of the picture that overflows it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cancelView = new ImageView(context);
        cancelView.setImageResource(R.drawable.biz_icon_delete);
        cancelView.setContentDescription("删除");
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics()));
        // The mark is added after the picture, so it is drawn on top of it.
        addView(cancelView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the mark does nothing.
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick(PhotoItemView.this);
                }
            }
        });
    }

    /**
     * Shows bitmap in a box of width x height pixels.
     */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        imageView.setImageBitmap(bitmap);
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has a parent it has no layout params, so plain MarginLayoutParams are
        // made; afterwards the parent's own params are resized and set again so that layout is
        // requested.
        if (params == null) {
            setLayoutParams(new MarginLayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setOnCancelClickListener(CancelClickListener listener) {
        cancelClickListener = listener;
    }
}
