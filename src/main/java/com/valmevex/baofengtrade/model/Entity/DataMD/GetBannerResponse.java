/*
 * Gson-mapped reply with a DataList string, a TotalsNumber count, a Status and a Message; the list
 * stays a String, so any parsing happens elsewhere.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetBannerResponse   implements Serializable {


    /**
     * DataList : string
     * TotalsNumber : 0
     * Status : 0
     * Message : string
     */

    @SerializedName(value = "DataList")
    public  String DataList;
    @SerializedName(value = "TotalsNumber")
    public  int TotalsNumber;
    @SerializedName(value = "Status")
    public  int Status;
    @SerializedName(value = "Message")
    public  String Message;

}
