/*
 * Gson-mapped request for past quotes made of a Code, a Range string, an int Count and a long
 * Timestamp; the RANGE constants name the range codes.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryQuotes  implements Serializable {


    /**
     * These are static, so Gson leaves them out of its output; they are the same five codes as in
     * ChartByTime.
     */
    public static final  String RANGE_M = "M1";
    public static final  String RANGE_5 = "M5";
    public static final  String RANGE_15 = "M15";
    public static final  String RANGE_30 = "M30";
    public static final  String RANGE_1 = "1M";

    @SerializedName(value ="Code")
    public String Code;
    @SerializedName(value ="Range")
    public String Range;
    /**
     * Count is sent as 0 if it is never set.
     */
    @SerializedName(value ="Count")
    public int Count;
    @SerializedName(value ="Timestamp")
    public long Timestamp;

    @Override
    public String toString() {
        return "HistoryQuotes{" +
                "Code='" + Code + '\'' +
                ", Range='" + Range + '\'' +
                ", Count=" + Count +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
