/*
 * Receives a paged transaction reply: DataList as one string, TotalsNumber as the overall count,
 * and Message and Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppTransactionInfoResponse implements Serializable {

    /**
     * DataList : TotalsNumber : 0 Message : Status : 0
     */

    @SerializedName("DataList")
    public String DataList;
    @SerializedName("TotalsNumber")
    public int TotalsNumber;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Status")
    public int Status;

    /**
     * Wraps DataList and Message in single quotes, so a null one prints as 'null', while the int
     * fields print bare.
     */
    @Override
    public String toString() {
        return "AppTransactionInfoResponse{" +
                "DataList='" + DataList + '\'' +
                ", TotalsNumber=" + TotalsNumber +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
