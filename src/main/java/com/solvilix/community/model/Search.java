package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;
import java.util.Map;

/**
 * The result of looking up a word.
 */
public class Search extends Model {

    public long id;

    /** -1 when the word is not being learned */
    public long learningId;

    /** 当前释义的 sense id */
    public long senseId;

    /** 单词 */
    public String content;

    public String definition;

    public int numSense;

    public String audioName;

    public AudioAddresses audioAddresses;

    public Pronunciations pronunciations;

    public Definition enDefinition;

    public Definition cnDefinition;

    /** 英文释义，按词性分组 */
    public Map<String, List<String>> enDefinitions;

    /**
     * Audio urls per accent.
     */
    public static class AudioAddresses extends Model {

        public List<String> uk;

        public List<String> us;
    }

    /**
     * Phonetic text per accent.
     */
    public static class Pronunciations extends Model {

        public String uk;

        public String us;
    }

    /**
     * A definition with its part of speech.
     */
    public static class Definition extends Model {

        public String pos;

        public String defn;
    }
}
