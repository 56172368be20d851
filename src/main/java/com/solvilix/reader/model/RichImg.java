package com.solvilix.reader.model;

/**
 * An image in a paragraph. Width and height are the picture's own size in pixels, used only for
 * its aspect ratio; the layout scales it to the page width.
 */
public class RichImg extends ElementGroup {

    private String url;
    private int width;
    private int height;

    public RichImg(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "";
    }
}
