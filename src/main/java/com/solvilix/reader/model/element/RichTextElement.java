package com.solvilix.reader.model.element;

import com.solvilix.reader.model.ClickableText;
import com.solvilix.reader.model.Text;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.TextElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A word of a sentence, with the punctuation that sticks to it.
 */
public class RichTextElement extends Element {

    /**
     * The word as written, punctuation included, e.g. "\"Yes,\"".
     */
    public String word;

    /**
     * The word in pieces: leading punctuation, the clickable core, trailing punctuation.
     * "\"Yes,\"" gives Text("\""), ClickableText("Yes"), Text(",\"").
     */
    public List<Text> textList;

    public RichTextElement(String word, String sentID, int pos) {
        super(sentID, pos);
        this.word = word == null ? "" : word;
        this.textList = splitWord(this.word);
    }

    @Override
    public LayoutElement createSpan() {
        if (word.length() == 0) {
            return null;
        }
        return TextElement.fromElement(this);
    }

    @Override
    public String toString() {
        return word;
    }

    /**
     * Splits a word at its first and last letter or digit. A word without any letter or digit,
     * such as "--", is one plain Text; an empty word gives an empty list.
     */
    static List<Text> splitWord(String word) {
        List<Text> texts = new ArrayList<Text>();
        int start = 0;
        int end = word.length();
        while (start < end && !Character.isLetterOrDigit(word.charAt(start))) {
            start++;
        }
        while (end > start && !Character.isLetterOrDigit(word.charAt(end - 1))) {
            end--;
        }
        if (start == end) {
            if (word.length() > 0) {
                texts.add(new Text(word));
            }
            return texts;
        }
        if (start > 0) {
            texts.add(new Text(word.substring(0, start)));
        }
        texts.add(new ClickableText(word.substring(start, end)));
        if (end < word.length()) {
            texts.add(new Text(word.substring(end)));
        }
        return texts;
    }
}
