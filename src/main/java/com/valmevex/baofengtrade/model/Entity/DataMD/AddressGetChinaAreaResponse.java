/*
 * Receives an area-list reply with Message and Status, keeping the area data as a single string.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressGetChinaAreaResponse implements Serializable {

    /**
     * AppAreasInfo : Message : Status : 0
     */

    @SerializedName("DataList")
    public String AppAreasInfo;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Status")
    public int Status;

    @Override
    public String toString() {
        return "AddressGetChinaAreaResponse{" +
                "AppAreasInfo='" + AppAreasInfo + '\'' +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
