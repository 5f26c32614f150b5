/*
 * Describes one trading-limited setting as read by Gson: an ID, several text fields, Bid, Ask,
 * High and Low as doubles, a DecimalDigit count, InvestmentAmount as a string and two nested
 * lists, LsSettingProfitRate and LsSetting.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedSettingsRateListInfo;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedSettingsTimeListInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class AppTradingLimitedSettingsInfo implements Serializable {

    @SerializedName("TradingLimitedSettingsID")
    public int TradingLimitedSettingsID;

    @SerializedName("Describe")
    public String Describe;

    /**
     * Gson fills this list with AppTradingLimitedSettingsRateListInfo items from the JSON array;
     * if the key is absent the field stays null rather than empty, and the same holds for
     * LsSetting.
     */
    @SerializedName("LsSettingProfitRate")
    public ArrayList<AppTradingLimitedSettingsRateListInfo> LsSettingProfitRate;
    @SerializedName("Source")
    public String Source;
    @SerializedName("TypeName")
    public String TypeName;
    @SerializedName("Bid")
    public double Bid;
    @SerializedName("SymbolName")
    public String SymbolName;
    @SerializedName("Ask")
    public double Ask;
    @SerializedName("Low")
    public double Low;
    @SerializedName("InvestmentAmount")
    public String InvestmentAmount;
    @SerializedName("DecimalDigit")
    public int DecimalDigit;
    @SerializedName("ContractTypeID")
    public int ContractTypeID;
    @SerializedName("High")
    public double High;
    @SerializedName("LsSetting")
    public ArrayList<AppTradingLimitedSettingsTimeListInfo> LsSetting;

}
