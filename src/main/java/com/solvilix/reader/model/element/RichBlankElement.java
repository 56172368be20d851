package com.solvilix.reader.model.element;

import com.solvilix.reader.model.ClickableText;
import com.solvilix.reader.model.Text;
import com.solvilix.reader.render.BlankSpan;
import com.solvilix.reader.render.LayoutElement;

import java.util.List;

/**
 * A fill-in blank of a quiz: a box of width maxWidth, with any punctuation drawn beside it.
 */
public class RichBlankElement extends Element {

    /**
     * The blank in pieces: exactly one ClickableText is the box, plain Texts are punctuation drawn
     * next to it.
     */
    public List<Text> textList;

    /**
     * Shown in the box until the question is answered, e.g. the question's number.
     */
    public String sequence;

    /**
     * Width of the box in pixels.
     */
    public float maxWidth;

    /**
     * Code of the right option.
     */
    public String answerCode;

    /**
     * text is what the blank stands for; its letters become the box and its outer punctuation
     * stays beside it. A text without letters or digits becomes the box whole.
     */
    public RichBlankElement(String text, String sentID, int pos) {
        super(sentID, pos);
        String value = text == null ? "" : text;
        this.textList = RichTextElement.splitWord(value);
        boolean hasBox = false;
        for (Text piece : textList) {
            hasBox |= piece instanceof ClickableText;
        }
        if (!hasBox) {
            textList.clear();
            textList.add(new ClickableText(value));
        }
    }

    @Override
    public LayoutElement createSpan() {
        return BlankSpan.fromElement(this);
    }

    /**
     * Reads as a gap with its punctuation, e.g. "____.", so Article.toString does not give the
     * answer away.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Text piece : textList) {
            builder.append(piece instanceof ClickableText ? "____" : piece.chararcters);
        }
        return builder.toString();
    }
}
