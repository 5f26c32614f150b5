/*
 * Gson model of one time option for a settings ID: a TimeType, an int ProfitRate, min and max
 * amounts, a double Sort and two prompt strings, with a toString.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取时间列表
 */
public class AppTradingLimitedSettingsTimeListInfo implements Serializable {

    /**
     * ID : 1
     * TradingLimitedSettingsID : 1
     * TimeType : 1
     * ProfitRate : 1
     * MinAmount : 1
     * MaxAmount : 1
     * Sort : 1
     */

    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "TradingLimitedSettingsID")
    public int TradingLimitedSettingsID;
    @SerializedName(value = "TimeType")
    public int TimeType;
    @SerializedName(value = "ProfitRate")
    public int ProfitRate;
    @SerializedName(value = "MinAmount")
    public double MinAmount;
    @SerializedName(value = "MaxAmount")
    public double MaxAmount;
    /**
     * Sort is a double even though the doc shows 1, so it prints as 1.0.
     */
    @SerializedName(value = "Sort")
    public double Sort;
    /**
     * ProfitRatePrompt and ProfitRateMsg are not in the doc list, and toString does not print
     * them.
     */
    @SerializedName(value = "ProfitRatePrompt")
    public String ProfitRatePrompt;
    @SerializedName(value = "ProfitRateMsg")
    public String ProfitRateMsg;

    @Override
    public String toString() {
        // The fields run together with no separator, as in ID = 1TradingLimitedSettingsID =
        // 1TimeType = 1..., and the two prompt strings are left out.
        return "ID = " + ID +
                "TradingLimitedSettingsID = " + TradingLimitedSettingsID +
                "TimeType = " + TimeType +
                "ProfitRate = " + ProfitRate +
                "MinAmount = " + MinAmount +
                "MaxAmount = " + MaxAmount +
                "Sort = " + Sort;
    }
}
