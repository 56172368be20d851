package com.solvilix.community.model;

/**
 * A local picture offered for upload, and whether it is selected.
 */
public class UploadImageInfo {

    private String uri;
    private boolean selected;

    public UploadImageInfo(String uri, boolean selected) {
        this.uri = uri;
        this.selected = selected;
    }

    public String getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }
}
