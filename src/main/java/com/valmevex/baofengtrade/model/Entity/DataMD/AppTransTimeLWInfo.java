/*
 * Holds a time window with long StartTime and EndTime values, an ID and a Type code, each read by
 * Gson from the JSON key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppTransTimeLWInfo implements Serializable {

    /**
     * StartTime : 0 ID : 0 EndTime : 0 Type : 0
     */

    @SerializedName("StartTime")
    public long StartTime;
    @SerializedName("ID")
    public int ID;
    @SerializedName("EndTime")
    public long EndTime;
    @SerializedName("Type")
    public int Type;
}
