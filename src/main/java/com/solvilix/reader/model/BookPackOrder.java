/*
 * Collects a book pack's order lines as android.util.Pair entries of book id and price, plus a
 * discount rate. The list starts empty, and getOrderInfoList hands out the stored list itself, so
 * callers add entries to it directly.
 */
package com.solvilix.reader.model;

import android.util.Pair;

import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 *  商品包信息
 */
public class BookPackOrder extends Model {

    // bookId and price
    private List<Pair<Long, Integer>> orderInfoList;
    private double discountRate;

    public BookPackOrder() {
        orderInfoList = new ArrayList<Pair<Long, Integer>>();
    }

    public List<Pair<Long, Integer>> getOrderInfoList() {
        return this.orderInfoList;
    }

    public double getDiscountRate() {
        return this.discountRate;
    }

    public void setDiscountRate(double rate) {
        this.discountRate = rate;
    }

    /**
     * Stores the caller's list object, so later changes on either side show up in both.
     */
    public void setOrderInfoList(List<Pair<Long, Integer>> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

}
