package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A dictionary add-on (Collins, roots, affixes) with the user's state and purchases.
 */
public class Applet extends Model {

    public long id;

    /**
     * The applet code, e.g. "collins".
     */
    public String codeName;

    /**
     * 3 means disabled ("已停用").
     */
    public int state;

    /**
     * "yyyy-MM-dd".
     */
    public String dueDate;

    public int daysRemain;

    public List<BuyRecord> buyRecords;

    /**
     * One purchase or trial.
     */
    public static class BuyRecord extends Model {

        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        public String time;

        public PricePolicy pricePolicy;
    }

    /**
     * The price a record was bought at.
     */
    public static class PricePolicy extends Model {

        /**
         * Days.
         */
        public int duration;

        /**
         * In coins; 0 or less is a trial.
         */
        public int price;

        /**
         * True when bought in yuan through in-app payment, at iapPrice.
         */
        public boolean isIap;

        public int iapPrice;
    }
}
