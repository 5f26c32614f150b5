/*
 * Gson model of a trading-time record with ID, Type, Cycle and two string windows, StartTime1 to
 * EndTime1 and StartTime2 to EndTime2. Unlike SymbolTransTimeInfo, it has no method to test them.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 判断节假日
 */
public class TransTimeInfo implements Serializable {
    //{"ID":5,"Type":1,"StartTime":0,"EndTime":0,"Cycle":0,"StartTime1":"00:00:00","EndTime1":"00:00:00","StartTime2":"00:00:00","EndTime2":"00:00:00"}
    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "Type")
    public int Type;
    @SerializedName(value = "Cycle")
    public int Cycle;
    /**
     * The sample JSON also carries StartTime and EndTime keys, which have no field here, so Gson
     * skips them.
     */
    @SerializedName(value = "StartTime1")
    public String StartTime1;
    @SerializedName(value = "EndTime1")
    public String EndTime1;
    @SerializedName(value = "StartTime2")
    public String StartTime2;
    @SerializedName(value = "EndTime2")
    public String EndTime2;

}
