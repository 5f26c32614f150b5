/*
 * Gson model of one profit-rate band: a settings ID, a TimeType, an int ProfitRate and an amount
 * range from AmountStart to AmountEnd, with a toString.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 开仓界面盈利记录列表
 */
public class AppTradingLimitedSettingsRateListInfo implements Serializable {

    /**
     * TradingLimitedSettingsID : 1
     * TimeType : 1
     * ProfitRate : 1
     * AmountStart : 1
     * AmountEnd : 1
     */

    @SerializedName(value = "TradingLimitedSettingsID")
    public int TradingLimitedSettingsID;
    @SerializedName(value = "TimeType")
    public int TimeType;
    /**
     * ProfitRate is an int, so the JSON must carry a whole number; a fraction such as 1.5 does not
     * fit.
     */
    @SerializedName(value = "ProfitRate")
    public int ProfitRate;
    @SerializedName(value = "AmountStart")
    public double AmountStart;
    @SerializedName(value = "AmountEnd")
    public double AmountEnd;

    @Override
    public String toString() {
        // The parts are joined with no separator, so the output reads like
        // TradingLimitedSettingsID = 1TimeType = 1ProfitRate = 1AmountStart = 1.0AmountEnd = 1.0.
        return "TradingLimitedSettingsID = " + TradingLimitedSettingsID +
                "TimeType = " + TimeType +
                "ProfitRate = " + ProfitRate +
                "AmountStart = " + AmountStart +
                "AmountEnd = " + AmountEnd;
    }
}
