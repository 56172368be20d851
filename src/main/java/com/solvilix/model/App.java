package com.solvilix.model;

/**
 * One of the maker's apps, as the server lists them.
 */
public class App extends Model {

    /**
     * The app's package name.
     */
    public String identifier;

    /**
     * The page that rates or downloads the app.
     */
    public String rateUrl;

    /**
     * Shown in the family list, with the icon and the one-line description.
     */
    public String name;

    public String iconUrl;

    public String description;
}
