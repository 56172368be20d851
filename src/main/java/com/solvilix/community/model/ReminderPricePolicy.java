package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * The prices the voice reminder can be bought at.
 */
public class ReminderPricePolicy extends Model {

    public List<PricePolicy> pricePolicy;

    /**
     * One price: duration days for price coins. id is sent back to buy it.
     */
    public static class PricePolicy extends Model {

        public long id;

        /** 天数 */
        public int duration;

        /** 金币 */
        public int price;
    }
}
