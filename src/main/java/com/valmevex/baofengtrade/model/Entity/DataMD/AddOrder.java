/*
 * Holds the fields of an order request as a serializable object that Gson maps to and from JSON
 * keys of the same names, with Amount and Price kept as strings and a toString that joins every
 * field for logging.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddOrder implements Serializable {

    /**
     * UserID : 0 Timestamp : 0 Login : 0 TradingLimitedSettingsID : 0 TimeType
     * : 0 Amount : 0 Action : 0 Price : 0 Fr : 0 CouponNumber : 0 ActivityID
     * : 0
     */

    @SerializedName("UserID")
    public int UserID;
    @SerializedName("Timestamp")
    public long Timestamp;
    @SerializedName("Login")
    public int Login;
    @SerializedName("TradingLimitedSettingsID")
    public int TradingLimitedSettingsID;
    @SerializedName("TimeType")
    public int TimeType;
    @SerializedName("Amount")
    public String Amount;
    @SerializedName("Action")
    public int Action;
    @SerializedName("Price")
    public String Price;
    @SerializedName("Fr")
    public int Fr;
    @SerializedName("CouponNumber")
    public int CouponNumber;
    @SerializedName("ActivityID")
    public int ActivityID;


    /**
     * Each label is glued straight to its value with no separator, so UserID 5 and Timestamp 10
     * print as "UserId5Timestamp10"; several labels, such as "UserId" and "ActivityId", differ
     * from the JSON keys.
     */
    @Override
    public String toString() {
        return "UserId" + UserID + "Timestamp" + Timestamp + "Login" + Login
                + "TradeLimitedSettingId" + TradingLimitedSettingsID + "TimeType"
                + TimeType + "Amount" + Amount + "Action " + Action + "Price"
                + Price + "Fr" + Fr + "CouponNumber" + CouponNumber + "ActivityId" + ActivityID;
    }
}
