/*
 * Serializable holder of daily and accumulative series for finished articles, encountered words
 * and activated words, each a list of string lists, plus a length field.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.io.Serializable;
import java.util.List;

public class Stats extends Model implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 读过文章的数量 */
    public List<List<String>> finishedArticlesDaily;
    public List<List<String>> finishedArticlesAccumulative;

    /** 遇到的词汇量 */
    public List<List<String>> encounteredWordsDaily;
    public List<List<String>> encounteredWordsAccumulative;

    /** 读过的词汇量 */
    public List<List<String>> activatedWordsDaily;
    public List<List<String>> activatedWordsAccumulative;

    public int length;
}
