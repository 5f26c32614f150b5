/*
 * Gson model of one trade's detail: IDs, symbol, long open and close times, amount, prices, profit
 * and rate, action, state, TimeType, a price digit count, the current price, the close source, and
 * a current time CurrDateTime.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 生成交易流水，详细信息界面
 */
public class AppTradingLimitedInfo implements Serializable {

    /**
     * UserID : 4（登陆接口返回）
     * TradingLimitedID : 20(id)
     * Symbol : gold
     * OpenTime : 1568956887
     * CloseTime : 1568956887
     * Amount : 1
     * OpenPrice : 1
     * ClosePrice : 1
     * Profit : 1（盈亏）
     * ProfitRate : 1（毛利率）
     * Action : 0（1买0卖）
     * State : 0（1持仓0平仓）
     * TimeType : 10
     * DecimalDigit : 2
     * PriceCurrent : 2
     * Source : 4（请求平仓）
     * CurrDateTime : 1568957063 （当前时间）
     */

    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "TradingLimitedID")
    public int TradingLimitedID;
    @SerializedName(value = "Symbol")
    public String Symbol;
    /**
     * Times are longs here, while AppOrderListInfo keeps OpenTime and CloseTime as ints.
     */
    @SerializedName(value = "OpenTime")
    public long OpenTime;
    @SerializedName(value = "CloseTime")
    public long CloseTime;
    @SerializedName(value = "Amount")
    public double Amount;
    @SerializedName(value = "OpenPrice")
    public double OpenPrice;
    @SerializedName(value = "ClosePrice")
    public double ClosePrice;
    @SerializedName(value = "Profit")
    public double Profit;
    @SerializedName(value = "ProfitRate")
    public double ProfitRate;
    @SerializedName(value = "Action")
    public int Action;
    @SerializedName(value = "State")
    public int State;
    @SerializedName(value = "TimeType")
    public int TimeType;
    @SerializedName(value = "DecimalDigit")
    public int DecimalDigit;
    @SerializedName(value = "PriceCurrent")
    public double PriceCurrent;
    /**
     * Source is a String; Gson reads a numeric JSON 4 into the text "4".
     */
    @SerializedName(value = "Source")
    public String Source;
    /**
     * With the doc values, CurrDateTime − OpenTime = 1568957063 − 1568956887 = 176; the class
     * stores both values and computes nothing.
     */
    @SerializedName(value = "CurrDateTime")
    public long CurrDateTime;

}
