package com.solvilix.model;

/**
 * A payment to make: the amount in yuan.
 */
public class PayItemInfo extends Model {

    public int rmb;

    public PayItemInfo(int rmb) {
        this.rmb = rmb;
    }
}
