/*
 * Gson model pairing an int user ID and an int order ID with a long Timestamp, each mapped to the
 * JSON key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 账户定格积分兑换
 */
public class TradingLimitedHistory implements Serializable {

    /**
     * UserID : 3（登陆接口） （对象）
     * OrderID : 11 （交易id）
     * Timestamp : 1599902400
     */
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "OrderID")
    public int OrderID;
    @SerializedName(value = "Timestamp")
    public long Timestamp;


}
