/*
 * Gson model of one commission-income entry: the member's name, phone and avatar, the traded
 * amount, an int close time, depth, commission and level name. toString prints all eight fields.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 佣金收益信息
 */

public class AppTeamsIncomeDetailsInfo implements Serializable {

    /**
     * Amount : 1000.00
     * CloseTime : 1569207425
     * Depth : 2
     * Commissions : 970.00
     * Name : 总监
     */

    @SerializedName(value = "TrueName")
    public String TrueName;
    /**
     * TrueName, MobilePhone and Avatar are read from JSON, although the doc list above leaves them
     * out.
     */
    @SerializedName(value = "MobilePhone")
    public String MobilePhone;
    @SerializedName(value = "Amount")
    public double Amount;
    @SerializedName(value = "Avatar")
    public String Avatar;
    /**
     * CloseTime is an int, so it can hold values only up to Integer.MAX_VALUE.
     */
    @SerializedName(value = "CloseTime")
    public int CloseTime;
    @SerializedName(value = "Depth")
    public int Depth;
    @SerializedName(value = "Commissions")
    public double Commissions;
    @SerializedName(value = "Name")
    public String Name;

    @Override
    public String toString() {
        // Doubles print in Java form, so the doc's 1000.00 and 970.00 appear as Amount=1000.0 and
        // Commissions=970.0.
        return "AppTeamsIncomeDetailsInfo{" +
                "TrueName='" + TrueName + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", Amount=" + Amount +
                ", Avatar='" + Avatar + '\'' +
                ", CloseTime=" + CloseTime +
                ", Depth=" + Depth +
                ", Commissions=" + Commissions +
                ", Name='" + Name + '\'' +
                '}';
    }
}
