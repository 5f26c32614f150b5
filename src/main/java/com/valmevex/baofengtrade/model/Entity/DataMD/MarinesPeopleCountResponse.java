/*
 * Gson-mapped paged reply whose DataList value is read into AppTeamsDetailsInfo, with a
 * TotalsNumber count, a Message and a Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesPeopleCountResponse   implements Serializable {


    /**
     * AppTeamsDetailsInfo : string
     * Message : string
     * Status : 0
     */

    @SerializedName(value="DataList")
    public String AppTeamsDetailsInfo;
    /**
     * TotalsNumber is a long here, while the other list replies use int, so code that copies it
     * into an int needs a cast.
     */
    @SerializedName(value="TotalsNumber")
    public long   TotalsNumber;
    @SerializedName(value="Message")
    public String Message;
    @SerializedName(value="Status")
    public int Status;

    @Override
    public String toString() {
        return "MarinesPeopleCountResponse{" +
                "AppTeamsDetailsInfo='" + AppTeamsDetailsInfo + '\'' +
                ", TotalsNumber=" + TotalsNumber +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
