/*
 * Links a sentence id and an article id to an annotation map from string keys to integer lists,
 * which the constructor starts empty.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordGroup extends Model {

    public Map<String, List<Integer>> annotation;

    public String sentenceId;

    public long articleId;
    
    public WordGroup() {
        annotation = new HashMap<String, List<Integer>>();
    }
}
