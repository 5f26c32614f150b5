/*
 * Gson-mapped reply for a history order page, holding the DataList as a String, TotalsNumber as an
 * int count, a Message and a Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryOrderListResponse   implements Serializable {


    /**
     * DataList : string
     * TotalsNumber : 0
     * Message : string
     * Status : 0
     */

    @SerializedName(value="DataList")
    public  String      DataList;
    @SerializedName(value="TotalsNumber")
    public  int         TotalsNumber;
    @SerializedName(value="Message")
    public  String      Message;
    @SerializedName(value="Status")
    public  int         Status;

    /**
     * toString quotes the String fields and prints the ints bare, so a whole reply appears on one
     * line.
     */
    @Override
    public String toString() {
        return "HistoryOrderListResponse{" +
                "DataList='" + DataList + '\'' +
                ", TotalsNumber=" + TotalsNumber +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
