package com.solvilix.community.profile.view;

import com.solvilix.model.App;

import java.util.List;

/**
 * List of the maker's other apps; a tapped row reports its package name to FamilyAppListener.
 */
public interface ISolvilixFamilyView {

    void addFamilies(List<FamilyData> families);

    void showLoading();

    void hideLoading();

    void setListener(FamilyAppListener listener);

    interface FamilyAppListener {

        void onAppClick(String identifier);
    }

    /**
     * One row of the list, taken from an App.
     */
    class FamilyData {

        public final String identifier;

        public final String title;

        public final String imageUrl;

        public final String description;

        public FamilyData(App app) {
            identifier = app.identifier;
            title = app.name;
            imageUrl = app.iconUrl;
            description = app.description;
        }
    }
}
