package com.solvilix.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvilix.community.R;
import com.solvilix.community.model.UploadImageInfo;
import com.solvilix.community.sync.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills an image-picking grid where position 0 is a camera tile and every other position shows a
 * thumbnail of the matching entry in images, with a selection mark. Because the camera tile takes
 * slot 0, the element the caller puts at index 0 is never drawn as an image. Thumbnails come from
 * a ThumbnailLoader created with the adapter. cancelLoading stops its pending work.
 */
public class UploadImageAdapter extends BaseAdapter {

    private List<UploadImageInfo> images = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created once per adapter and shared by every row.
     */
    private ThumbnailLoader thumbnailLoader;

    public UploadImageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        thumbnailLoader = new ThumbnailLoader(context);
    }

    public void cancelLoading(){
        if (thumbnailLoader != null) {
            thumbnailLoader.cancel();
        }
    }

    public void setImages(List<UploadImageInfo> images) {
        // A null or empty list is ignored, so the previous images remain. Unlike the other
        // adapters, an empty list does not clear the grid.
        if (images != null && !images.isEmpty()) {
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < images.size()) {
            return images.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageViewHolder viewHolder;
        // A new view gets a holder. A recycled view reuses the holder from its tag.
        if (view == null) {
            viewHolder = new ImageViewHolder();
            view = inflater.inflate(R.layout.biz_item_upload_image, null);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
            viewHolder.selectedView = (ImageView) view.findViewById(R.id.selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) view.getTag();
        }

        //第一项为相机
        if (position == 0) {
            viewHolder.selectedView.setVisibility(View.GONE);
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.biz_icon_camera));
            // The camera icon is centred without cropping, while the thumbnails below are cropped
            // to fill the cell.
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            thumbnailLoader.loadThumbnail("camera uri", viewHolder.imageView);
        } else {
            UploadImageInfo info = (UploadImageInfo) getItem(position);
            // The loader is given the target view and also returns a bitmap, which is set on the
            // view right away.
            Bitmap bitmap = thumbnailLoader.loadThumbnail(info.getUri(), viewHolder.imageView);
            viewHolder.imageView.setImageBitmap(bitmap);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The selection mark is set in both branches, because a recycled view may still show
            // the mark from an earlier row.
            if (info.isSelected()) {
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private class ImageViewHolder {
        private ImageView imageView;
        private ImageView selectedView;
    }
}
