/*
 * Static helpers that start Glide image requests. Each one loads a URL, may run it through one of
 * the nested BitmapTransformation classes or one the caller supplies, adds cross-fade or turns
 * animation off, and sends the result into an ImageView or a callback target. Each transformation
 * draws into a bitmap taken from Glide's BitmapPool and makes a new ARGB_8888 bitmap when the pool
 * has none of that size. Their getId values go into Glide's cache keys, so two transformations
 * with equal ids are treated as giving the same output.
 */
package com.solvilix.community.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * Crops the largest centred square from the source and paints it as a circle. The output size
     * comes from the source, not from outWidth and outHeight.
     */
    private static class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        public CircleCropTransformation(Context context) {
            super(context);
        }

        private static Bitmap toCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // The square's side is the shorter edge: a 200x100 source gives size 100.
            int size = Math.min(source.getWidth(), source.getHeight());

            // These offsets centre the square. For 200x100, x = 50 and y = 0, so columns 50 to 149
            // are kept.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A pool miss returns null, which the next check handles by allocating.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // Painting through a BitmapShader lets drawCircle fill the circle with the squared
            // image instead of a flat colour; anti-aliasing smooths its edge.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The radius is half the side, so the circle centred at (r, r) touches all four edges.
            // For size 100, r = 50.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            return result;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return toCircle(pool, toTransform);
        }

        /**
         * The class name alone is the id, since this transformation has no parameters.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    /**
     * Loads url circle-cropped with cross-fade and shows the placeholder resource until the image
     * is ready.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView target, String url, int placeholder) {
        Glide.with(context)
                .load(url)
                .transform(new CircleCropTransformation(context))
                .crossFade()
                .placeholder(placeholder)
                .into(target);
    }

    /**
     * Works like loadImageWithPlaceholder, without a placeholder.
     */
    public static void loadImage(Context context, ImageView target, String url) {
        Glide.with(context)
                .load(url)
                .transform(new CircleCropTransformation(context))
                .crossFade()
                .into(target);
    }

    /**
     * Draws the source at its own size, clipped to a rectangle with rounded corners.
     */
    public static class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        /**
         * Corner radius in canvas pixels, used for both the x and y radius.
         */
        private float radius = 0f;

        public RoundedCornersTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;

        }

        private Bitmap toRoundedCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // The result keeps the source's width and height, with no cropping or scaling.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
            // Only pixels inside the rounded rectangle are painted. A radius of 0 gives square
            // corners.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            return result;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return toRoundedCorners(pool, toTransform);
        }

        /**
         * The radius is part of the id, so each radius gets its own cache entry. Radius 8 yields
         * the class name followed by 8.0.
         */
        @Override
        public String getId() {
            return getClass().getName() + radius;
        }
    }

    /**
     * Loads url with corners rounded to the given radius, plus cross-fade and a placeholder.
     */
    public static void loadRoundedImage(Context context, ImageView target, String url, float radius, int placeholder) {
        Glide.with(context)
                .load(url)
                .transform(new RoundedCornersTransformation(context, radius))
                .crossFade()
                .placeholder(placeholder)
                .into(target);
    }

    /**
     * Applies no transformation: the image shows as Glide decodes it, with cross-fade and a
     * placeholder.
     */
    public static void loadPlainImageWithPlaceholder(Context context, ImageView target, String url, int placeholder) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .placeholder(placeholder)
                .into(target);
    }

    /**
     * Works like loadPlainImageWithPlaceholder, without a placeholder.
     */
    public static void loadPlainImage(Context context, ImageView target, String url) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .into(target);
    }

    /**
     * Draws the source through a colour matrix with zero saturation, giving a grey copy of the
     * same size.
     */
    public static class GrayscaleTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        public GrayscaleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            return toGrayscale(pool, source);
        }

        public Bitmap toGrayscale(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            // Dividing by a scale of 1 keeps the result at the source's width and height.
            float scale = 1.0f;
            Bitmap result = pool.get((int)(source.getWidth() / scale), (int)(source.getHeight()/scale), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap((int)(source.getWidth() / scale), (int)(source.getHeight()/scale), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns each pixel into its luminance, so colour is removed while
            // brightness is kept.
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(source, 0, 0, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    /**
     * Grey images get the grayscale transformation and cross-fade. Colour images get no
     * transformation and no animation.
     */
    public static void loadImageMaybeGrayscale(Context context, ImageView target, String url, boolean grayscale) {
        if (grayscale) {
            Glide.with(context)
                    .load(url)
                    .transform(new GrayscaleTransformation(context))
                    .crossFade()
                    .into(target);
        } else {
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .into(target);
        }
    }

    /**
     * The given transformation is applied in both branches. The grayscale flag only chooses the
     * animation: true leaves the request's animation as it is, and false calls dontAnimate.
     */
    public static void loadImageWithTransform(Context context, ImageView target, String url, 
            com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation, boolean grayscale) {
        if (grayscale) {
            Glide.with(context)
                    .load(url)
                    .transform(transformation)
                    .into(target);
        } else {
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .transform(transformation)
                    .into(target);
        }
    }

    /**
     * Receives the decoded Bitmap from loadBitmap or loadBitmapSized.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Called after loadImageWithCallback has set the drawable on the view.
     */
    public interface ImageLoadedListener {
        void onImageLoaded();
    }

    /**
     * ImageReadyTarget sets the image on target first and then notifies listener, which may be
     * null.
     */
    public static void loadImageWithCallback(Context context, ImageView target, String url, ImageLoadedListener listener) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .into(new ImageReadyTarget(target, listener));
    }

    /**
     * Decodes url as a Bitmap at the requested width and height and hands it to callback; no
     * ImageView is involved.
     */
    public static void loadBitmapSized(Context context, String url, int width, int height, BitmapCallback callback) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SizedBitmapTarget(width, height, callback));
    }

    /**
     * Works like loadBitmapSized, but leaves the size to SimpleTarget's default.
     */
    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new BitmapTarget(callback));
    }

    /**
     * Draws the source through a colour matrix that brightens it, then blurs that copy with
     * BlurUtils. Both loadCircleImage methods use it.
     */
    private static class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

        // default scale and blur radius
        float scale = 1f;
        /**
         * This value is passed to BlurUtils.blurBitmap after being cast to int.
         */
        float blurRadius = 10f;

        public BlurTransformation(Context context){
            super(context);
        }

        public Bitmap blur(Bitmap source, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
            if (source == null) {
                return null;
            }

            // With scale 1 the working bitmap matches the source's size; canvas.scale below uses
            // the same factor.
            Bitmap result = pool.get((int) (source.getWidth() / scale), (int) (source.getHeight() / scale), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap((int) (source.getWidth() / scale), (int) (source.getHeight() / scale), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            canvas.scale(scale, scale);
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(1);
            float bf = 20;
            // This replaces the matrix set just above. Red, green and blue are kept and 20 is
            // added to each, so a pixel (100, 100, 100) becomes (120, 120, 120), with each channel
            // capped at 255. Alpha is unchanged.
            cm.set(new float[]{
                    1,0,0,0,bf,
                    0,1,0,0,bf,
                    0,0,1,0,bf,
                    0,0,0,1,0
            });

            Paint paint = new Paint();
            // FILTER_BITMAP_FLAG smooths sampling when the canvas scale is not 1.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(source, 0, 0, paint);
            // The brightened copy, not the original, is blurred, and the bitmap BlurUtils returns
            // is the transformation's output.
            Bitmap blurred = BlurUtils.blurBitmap(result, (int) blurRadius, true);
            return blurred;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return blur(toTransform, pool);
        }

        /**
         * The id leaves out scale and blurRadius. If those fields are changed, the id must change
         * too, or Glide may serve cached results made with the old values.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    /**
     * Applies the blur transformation, not a circle crop, with cross-fade and a placeholder.
     */
    public static void loadCircleImageWithPlaceholder(Context context, ImageView target, String url, int placeholder) {
        Glide.with(context)
                .load(url)
                .transform(new BlurTransformation(context))
                .crossFade()
                .placeholder(placeholder)
                .into(target);
    }

    /**
     * Loads url blurred as above, without a placeholder.
     */
    public static void loadCircleImage(Context context, ImageView target, String url) {
        Glide.with(context)
                .load(url)
                .transform(new BlurTransformation(context))
                .crossFade()
                .into(target);
    }
}
