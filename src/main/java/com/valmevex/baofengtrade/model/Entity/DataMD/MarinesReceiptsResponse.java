/*
 * Gson-mapped reply combining a UserID, two double totals, a Number count, two list Strings, a
 * Message and a Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesReceiptsResponse  implements Serializable {


    /**
     * UserID : 0
     * CumulativeGain : 0
     * UnsettledEarnings : 0
     * Number : 0
     * AppTeamsInfo : string
     * AppTeamsIncomeInfo : string
     * Message : string
     * Status : 0
     */

    @SerializedName(value="UserID")
    public int UserID;
    /**
     * Both totals are doubles and stay 0.0 when they are missing from the JSON.
     */
    @SerializedName(value="CumulativeGain")
    public double CumulativeGain;
    @SerializedName(value="UnsettledEarnings")
    public double UnsettledEarnings;
    @SerializedName(value="Number")
    public int Number;
    /**
     * On the wire these lists arrive under DataPeopleList and DataIncomeList, not under the names
     * given in the doc comment above.
     */
    @SerializedName(value="DataPeopleList")
    public String AppTeamsInfo;
    @SerializedName(value="DataIncomeList")
    public String AppTeamsIncomeInfo;
    @SerializedName(value="Message")
    public String Message;
    @SerializedName(value="Status")
    public int Status;

    /**
     * toString prints every field under its Java name.
     */
    @Override
    public String toString() {
        return "MarinesReceiptsResponse{" +
                "UserID=" + UserID +
                ", CumulativeGain=" + CumulativeGain +
                ", UnsettledEarnings=" + UnsettledEarnings +
                ", Number=" + Number +
                ", AppTeamsInfo='" + AppTeamsInfo + '\'' +
                ", AppTeamsIncomeInfo='" + AppTeamsIncomeInfo + '\'' +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
