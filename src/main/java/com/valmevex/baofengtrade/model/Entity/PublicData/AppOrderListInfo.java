/*
 * Gson model of one order row: user and order IDs, int open and close times, amount and prices,
 * profit and rate, action and state codes, a price digit count, the current price, the close
 * source, the symbol and a TimeType.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户单列表
 */
public class AppOrderListInfo implements Serializable {

    /**
     * UserID : 4（登陆接口返回）
     * TradingLimitedID : 4(id)
     * OpenTime : 1568797514
     * CloseTime : 1568797514
     * Amount : 1.29
     * OpenPrice : 1.29
     * ClosePrice : 1.22
     * Profit : 1.29
     * ProfitRate : 1.29(持仓毛利率)
     * Action : 1(1买0卖)
     * State : 1(1持仓0平仓)
     * DecimalDigit : 2
     * PriceCurrent : 1.23456789(最新价位)
     * Source : 假设有不知道传什么看dev里面示例//1-限价平仓; 2-止损平仓; 3-系统平仓; 4-请求平仓; 5-过期平仓; 6-结算平仓; 7-服务平仓
     * Symbol : XAUUSD
     */

    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "TradingLimitedID")
    public int TradingLimitedID;
    /**
     * OpenTime and CloseTime are ints here but longs in AppTradingLimitedInfo, which uses the same
     * field names.
     */
    @SerializedName(value = "OpenTime")
    public int OpenTime;
    @SerializedName(value = "CloseTime")
    public int CloseTime;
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
    /**
     * An int count of decimal digits sent alongside the prices; the doc pairs 2 with prices such
     * as 1.29.
     */
    @SerializedName(value = "DecimalDigit")
    public int DecimalDigit;
    @SerializedName(value = "PriceCurrent")
    public double PriceCurrent;
    /**
     * Source is a String even though the doc lists numeric close-source codes 1 to 7, so compare
     * it as text, for example "4".
     */
    @SerializedName(value = "Source")
    public String Source;
    @SerializedName(value = "Symbol")
    public String Symbol;
    /**
     * TimeType is not in the doc list but is read from its own JSON key.
     */
    @SerializedName(value = "TimeType")
    public int TimeType;

}
