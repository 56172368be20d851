package com.solvilix.reader.model;

import java.util.List;

/**
 * What IntensiveReadingAnlsService loads for one article's analysis: the reading data plus its
 * language points.
 */
public class IntensiveReadingAnlsWrapper extends IntensiveReadingWrapper {

    private List<LanguagePoint> languagePointList;

    public List<LanguagePoint> getLanguagePointList() {
        return languagePointList;
    }

    public void setLanguagePointList(List<LanguagePoint> languagePointList) {
        this.languagePointList = languagePointList;
    }
}
