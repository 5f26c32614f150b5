/*
 * Decoded reply with a "DataList" payload kept as a raw string, a "TotalsNumber" count, and
 * "Message" and "Status".
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeWithDrawRecordsResponse implements Serializable{

    /**
     * Gson matches the key "DataList", not the field name, and the value must be a JSON string or
     * parsing fails.
     */
    @SerializedName(value = "DataList")
    public String AppRechargeWithDrawRecordsInfo;
    @SerializedName(value = "TotalsNumber")
    public int TotalsNumber;
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;

    @Override
    public String toString() {
        // Prints all four fields; a String field that was absent shows as 'null' inside its
        // quotes.
        return "RechargeWithDrawRecordsResponse{" +
                "AppRechargeWithDrawRecordsInfo='" + AppRechargeWithDrawRecordsInfo + '\'' +
                ", TotalsNumber=" + TotalsNumber +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
