package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One page of the user's coin bills.
 */
public class CoinsBillPage extends Model {

    public int total;

    public List<CoinsHistoryRecord> objects;

    /**
     * One coin income or expense.
     */
    public static class CoinsHistoryRecord extends Model {

        public String note;

        public String timestamp;

        /**
         * "收入" (income) or "支出" (expense).
         */
        public String transactionType;

        /**
         * Coins, without a sign.
         */
        public int value;
    }
}
