/*
 * A serializable chart model with a primary list and an optional secondary list of label and value
 * items, passed into the chart fragments through their argument bundles.
 */
package com.solvilix.community.stats;

import java.io.Serializable;
import java.util.List;

public class ChartData implements Serializable {

    private List<ChartItem> primaryItems;

    private List<ChartItem> secondaryItems;

    private boolean secondaryPresent = false;

    public List<ChartItem> getPrimaryItems() {
        return primaryItems;
    }

    public void setPrimaryItems(List<ChartItem> primaryItems) {
        this.primaryItems = primaryItems;
    }

    public List<ChartItem> getSecondaryItems() {
        return secondaryItems;
    }

    public void setSecondaryItems(List<ChartItem> secondaryItems) {
        // secondaryPresent is only ever set to true; once it is set, a later null or empty list
        // leaves it true.
        if (secondaryItems != null && secondaryItems.size() > 0)
            secondaryPresent = true;
        this.secondaryItems = secondaryItems;
    }

    public boolean isSecondaryPresent() {
        return secondaryPresent;
    }

    public class ChartItem implements Serializable {

        public String label;

        public int value;
    }
}
