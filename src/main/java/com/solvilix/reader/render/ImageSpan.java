/*
 * Space holder for an inline image: the span reserves width and height in the layout, while the
 * picture itself is loaded into a separate ImageView.
 */
package com.solvilix.reader.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.solvilix.community.media.ImageLoader;
import com.solvilix.reader.model.RichImg;

public class ImageSpan extends LayoutElement {

    /**
     * Not set anywhere in this class.
     */
    private Bitmap bitmap;
    private ImageView view;
    private String url;

    public ImageSpan(int width, int lineHeight) {
        this.width = width;
        this.lineHeight = lineHeight;
    }

    /**
     * Draws nothing on the canvas; the image appears only through the ImageView given to loadInto.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, int maxWidth, int offset, int verticalOffset, int pageWidth) {
    }

    public static ImageSpan fromImage(RichImg img, int width, int maxHeight) {
        // Scales the height to keep the aspect ratio and caps it at maxHeight - 1, for example
        // width 600 with a 1200x800 image gives 400, cut to 299 when maxHeight is 300.
        int height = Math.min((int) (width / (float) img.getWidth() * img.getHeight()), maxHeight - 1);
        ImageSpan span = new ImageSpan(width, height);
        span.url = img.getUrl();
        return span;
    }

    /**
     * Keeps the view so getView can return it later, then starts the load of url into it.
     */
    public void loadInto(ImageView view) {
        this.view = view;
        ImageLoader.loadPlainImage(this.view.getContext(), this.view, this.url);
    }

    public ImageView getView() {
        return this.view;
    }
}
