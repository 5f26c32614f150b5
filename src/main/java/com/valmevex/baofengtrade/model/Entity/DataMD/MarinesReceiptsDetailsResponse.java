/*
 * Gson-mapped paged reply whose JSON DataList is read into AppTeamsIncomeDetailsInfo as a String,
 * with TotalsNumber, Message and Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesReceiptsDetailsResponse    implements Serializable {


    @SerializedName(value="DataList")
    public String AppTeamsIncomeDetailsInfo;
    @SerializedName(value="Message")
    public String Message;
    @SerializedName(value="TotalsNumber")
    public int TotalsNumber;
    @SerializedName(value="Status")
    public int Status;

    /**
     * toString prints the list under its Java name, AppTeamsIncomeDetailsInfo, not under DataList.
     */
    @Override
    public String toString() {
        return "MarinesReceiptsDetailsResponse{" +
                "AppTeamsIncomeDetailsInfo='" + AppTeamsIncomeDetailsInfo + '\'' +
                ", TotalsNumber=" + TotalsNumber +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
