/*
 * Holds a language point's id and content, plus highlights that each give text, an id, a sentence
 * id and a sentence offset.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 语言点
 * 
 */
public class LanguagePoint extends Model {

    public String content;

    public long id;

    public List<HighlightMeta> highlights;

    public class HighlightMeta extends Model {

        public String sentenceId;

        public int sentenceOffset;

        public long id;

        public String text;
    }
}
