package com.solvilix.community.model;

/**
 * One price offered in a purchase dialog: a subject such as "30" shown with its unit such as "天",
 * and the price in coins.
 */
public class PurchaseItem {

    private String subject;
    private String unit;
    private int price;

    public PurchaseItem(String subject, String unit, int price) {
        this.subject = subject;
        this.unit = unit;
        this.price = price;
    }

    /**
     * An item without a unit, e.g. a book name.
     */
    public PurchaseItem(String subject, int price) {
        this(subject, "", price);
    }

    public String getSubject() {
        return subject;
    }

    public String getUnit() {
        return unit;
    }

    public int getPrice() {
        return price;
    }
}
