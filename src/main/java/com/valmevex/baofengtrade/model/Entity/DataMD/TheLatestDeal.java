/*
 * Gson model of one latest-deal entry: symbol, long timestamp, Subtime and BuyCount kept as
 * strings, and an int Direction code.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 最新成交
 */

public class TheLatestDeal implements Serializable {

    /**
     * Symbol : symbolName
     * Timestamp : SecondFormTimestamp
     * Subtime : OpenTime,多空类型一样
     * BuyCount : OpenPrice
     * Direction : 多空类型：（买进：0；卖出：1；混合：2）
     */

    @SerializedName(value = "Symbol")
    public String Symbol;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
    @SerializedName(value = "Subtime")
    public String Subtime;
    /**
     * BuyCount is a String, so callers must parse it before doing any arithmetic.
     */
    @SerializedName(value = "BuyCount")
    public String BuyCount;
    @SerializedName(value = "Direction")
    public int Direction;
}
