/*
 * Lists sentences, each with text and long start and end values, alongside audio addresses and an
 * audio name.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

public class ArticleSentenceInfo extends Model {
    public List<Sentence> sentences;

    public List<String> audioAddresses;

    public String audioName;

    public class Sentence extends Model {
        public String content;
        public long start;
        public long end;
    }
}
