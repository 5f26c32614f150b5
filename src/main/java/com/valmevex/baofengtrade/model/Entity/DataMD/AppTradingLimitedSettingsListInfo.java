/*
 * Holds one setting row: MinAmount and MaxAmount as ints, ProfitRate as a string, and TimeType,
 * Sort and ID codes, each mapped by Gson from the JSON key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppTradingLimitedSettingsListInfo implements Serializable {
    @SerializedName("TradingLimitedSettingsID")
    public int TradingLimitedSettingsID;
    @SerializedName("MinAmount")
    public int MinAmount;
    @SerializedName("ProfitRate")
    public String ProfitRate;
    @SerializedName("MaxAmount")
    public int MaxAmount;
    @SerializedName("TimeType")
    public int TimeType;
    @SerializedName("Sort")
    public int Sort;
    @SerializedName("ID")
    public int ID;
}
