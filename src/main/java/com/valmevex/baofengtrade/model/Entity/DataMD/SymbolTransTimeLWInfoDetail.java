/*
 * Gson model of one record with ID, Type and integer StartTime and EndTime; it holds no logic.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SymbolTransTimeLWInfoDetail implements Serializable {
    //{"ID":3,"Type":1,"StartTime":0,"EndTime":0}
    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "Type")
    public int Type;
    /**
     * These times are ints, unlike the string times in SymbolTransTimeInfo.
     */
    @SerializedName(value = "StartTime")
    public int StartTime;
    @SerializedName(value = "EndTime")
    public int EndTime;
}
