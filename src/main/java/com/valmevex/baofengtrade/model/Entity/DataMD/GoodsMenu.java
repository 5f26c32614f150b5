/*
 * Constant table of goods codes, chart range codes and Chinese display names. It has no instance
 * fields, so an instance carries no data.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsMenu    implements Serializable {

    /**
     * Gson skips static fields unless its excluded modifiers are changed, so these annotations
     * have no effect on ordinary JSON output.
     */
    @SerializedName(value = "Silver")
    public  static final String Silver  = "Silver";
    @SerializedName(value = "Copper")
    public  static final String Copper  = "Copper";
    @SerializedName(value = "SB")
    public  static final String SB      = "SB";
    @SerializedName(value = "Coffee")
    public  static final String Coffee  = "Coffee";
    @SerializedName(value = "M1")
    public  static final String M1      = "M1";
    /**
     * K5, K15 and K30 hold M-prefixed codes and K1 holds "1M", the same codes as the ChartByTime
     * ranges.
     */
    @SerializedName(value = "K5")
    public  static final String K5      = "M5";
    @SerializedName(value = "K15")
    public  static final String K15      = "M15";
    @SerializedName(value = "K30")
    public  static final String K30      = "M30";
    @SerializedName(value = "K1")
    public  static final String K1      = "1M";

    /**
     * The CN constants pair by suffix with the codes above and give Chinese names for silver,
     * copper, white sugar and coffee.
     */
    @SerializedName(value = "CNSilver")
    public static  final String CNSilver = "白银";
    @SerializedName(value = "CNCopper")
    public static  final String CNCopper = "铜";
    @SerializedName(value = "CNSB")
    public static  final String CNSB     = "白糖";
    @SerializedName(value = "CNCoffee")
    public static  final String CNCoffee = "咖啡";

}
