/*
 * Holds RichPara paragraphs in insertion order under a string id. toString joins each paragraph's
 * string form with no separator, and gives an empty string when there are no paragraphs.
 */
package com.solvilix.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 以模块为基础的文章
 * 
 */
public class Article {
    private List<RichPara> paras = new ArrayList<RichPara>();
    private String id;

    public Article(String id) {
        this.id = id;
    }

    public void addPara(RichPara module) {
        getParas().add(module);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (RichPara annot : getParas()) {
            builder.append(annot);
        }
        return builder.toString();
    }

    /**
     * Returns the stored list itself, so addPara and outside callers change the same list.
     */
    public List<RichPara> getParas() {
        return paras;
    }

    public String getID() {
        return id;
    }
}
