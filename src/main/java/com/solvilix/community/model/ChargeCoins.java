package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * The coin charge options and the optional promotion.
 */
public class ChargeCoins extends Model {

    /**
     * Charge amounts in yuan; each yuan buys 100 coins.
     */
    public List<Integer> policies;

    /**
     * Null when there is no promotion.
     */
    public Promotion promotion;

    public static class Promotion extends Model {

        public String imageUrl;

        /**
         * The promotion's rules, shown on the promotion screen.
         */
        public String description;

        /**
         * The least charge in yuan that takes part.
         */
        public int threshold;
    }
}
