/*
 * Pairs a word with an integer level and a list of variant strings.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

public class Match extends Model {

    public int level;

    public List<String> variants;

    public String word;

}
