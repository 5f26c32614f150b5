/*
 * Gson-mapped reply that pairs a DataList String with two double totals, CumulativeGain and
 * UnsettledEarnings, plus Message and Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesLevelReceiptsDetailsResponse implements Serializable {

    /**
     * DataList : string
     * CumulativeGain : 0
     * UnsettledEarnings : 0
     * Message : string
     * Status : 0
     */

    @SerializedName(value = "DataList")
    public String DataList;
    /**
     * Totals absent from the JSON stay at 0.0. toString prints them through Double.toString, so
     * 12.5 shows as 12.5 and 100 shows as 100.0.
     */
    @SerializedName(value = "CumulativeGain")
    public double CumulativeGain;
    @SerializedName(value = "UnsettledEarnings")
    public double UnsettledEarnings;
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;

    @Override
    public String toString() {
        return "MarinesLevelReceiptsDetailsResponse{" +
                "DataList='" + DataList + '\'' +
                ", CumulativeGain=" + CumulativeGain +
                ", UnsettledEarnings=" + UnsettledEarnings +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
