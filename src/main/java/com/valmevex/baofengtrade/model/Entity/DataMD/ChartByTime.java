/*
 * Request body carrying a contract Code, a Range string and two long values, Time and Timestamp,
 * each bound by Gson to a JSON key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChartByTime implements Serializable{



    /**
     * These range codes are static, so Gson leaves them out of the JSON; RANGE_M holds "M1" while
     * RANGE_1 holds "1M".
     */
    public static final  String RANGE_M = "M1";
    public static final  String RANGE_5 = "M5";
    public static final  String RANGE_15 = "M15";
    public static final  String RANGE_30 = "M30";
    public static final  String RANGE_1 = "1M";

    @SerializedName(value="Code")
    public String Code;
    @SerializedName(value="Range")
    public String Range;
    @SerializedName(value="Time")
    public long Time;
    @SerializedName(value="Timestamp")
    public long Timestamp;

    @Override
    public String toString() {
        return "ChartByTime{" +
                "Code='" + Code + '\'' +
                ", Range='" + Range + '\'' +
                ", Time=" + Time +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
