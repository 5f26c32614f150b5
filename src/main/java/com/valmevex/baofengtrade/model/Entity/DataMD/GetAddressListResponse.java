/*
 * Gson-mapped reply holding a DataList value, a Message and an int Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAddressListResponse   implements Serializable {

    /**
     * The JSON key DataList is read into AppDetailsAddressInfo, which keeps it as a String rather
     * than as typed objects.
     */
    @SerializedName(value="DataList")
    public String AppDetailsAddressInfo;


    @SerializedName(value="Message")
    public String Message;
    @SerializedName(value="Status")
    public int Status;

    @Override
    public String toString() {
        return "GetAddressListResponse{" +
                "AppDetailsAddressInfo='" + AppDetailsAddressInfo + '\'' +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
