package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * An Alipay order made by the server for a coin charge.
 */
public class AlipayOrder extends Model {

    /**
     * The signed order string handed to the Alipay SDK as is.
     */
    public String orderInfo;
}
