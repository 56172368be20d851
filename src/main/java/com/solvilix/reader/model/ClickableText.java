package com.solvilix.reader.model;

/**
 * The part of a word that can be tapped and looked up; the renderer highlights only these pieces.
 */
public class ClickableText extends Text {

    public ClickableText(String chararcters) {
        super(chararcters);
    }
}
