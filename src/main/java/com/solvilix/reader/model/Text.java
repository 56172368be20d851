package com.solvilix.reader.model;

/**
 * A piece of a word that is drawn but cannot be looked up, such as punctuation around it.
 */
public class Text {

    /**
     * The characters of this piece, e.g. "," or "\"".
     */
    public String chararcters;

    public Text(String chararcters) {
        this.chararcters = chararcters;
    }

    @Override
    public String toString() {
        return chararcters;
    }
}
