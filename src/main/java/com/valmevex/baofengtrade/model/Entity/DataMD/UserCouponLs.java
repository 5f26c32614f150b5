/*
 * Gson request body with an int user ID, a settings ID, a TimeType, an Amount kept as a String,
 * and a long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取体验金兑换积分
 */
public class UserCouponLs implements Serializable {

    /**
     * UserID : 3（登陆接口） （对象）
     * TimeType : 10 （对象）
     * Amount : 3000
     * Timestamp : 1599902400
     */
    @SerializedName(value = "UserID")
    public int UserID;
    /**
     * Not in the doc list above, but it is sent under its own JSON key.
     */
    @SerializedName(value = "TradingLimitedSettingsID")
    public int TradingLimitedSettingsID;
    /**
     * Amount is a String, unlike the bare 3000 in the doc sample.
     */
    @SerializedName(value = "Amount")
    public String Amount;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
    @SerializedName(value = "TimeType")
    public int TimeType;

}
