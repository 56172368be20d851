/*
 * Single-bit flags for TextElement, combined with OR in one int.
 */
package com.solvilix.reader.util;

public class TextFlags {

    /**
     * 被选中，点击单词的时候的渲染
     */
    public static final int FLAG_HIGHLIGHT = 1 << 1;

    public static final int FLAG_UNDERLINE = 1 << 2;
}
