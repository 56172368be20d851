package com.solvilix.reader.model;

/**
 * A word the user picked in the article text to look up.
 */
public class SearchInfo {

    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
