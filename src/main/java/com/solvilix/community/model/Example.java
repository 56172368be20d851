package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * An example sentence of a word, as ExampleViewHolder and WordItemView show it.
 */
public class Example extends Model {

    /**
     * The sentence; the looked-up word in it is wrapped in vocab tags, as in "I <vocab>read</vocab>
     * it.".
     */
    public String content;

    /** The sentence in Chinese. */
    public String translation;

    /** Where the sentence comes from, e.g. a book title; may be blank. */
    public String source;
}
