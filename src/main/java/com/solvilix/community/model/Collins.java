package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * The Collins senses of a word.
 */
public class Collins extends Model {

    public List<Definition> definitions;

    /**
     * One sense.
     */
    public static class Definition extends Model {

        public long senseId;

        /**
         * Part of speech.
         */
        public String pos1;

        /**
         * English definition.
         */
        public String endf;

        /**
         * Chinese definition.
         */
        public String cndf;
    }
}
