/*
 * Receives a message-list reply with Message and Status, keeping the list data as a single string.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * MyMessageList is bound to the JSON key DataList; toString puts the two string fields in single
 * quotes and prints the int Status bare.
 */
public class AppMyMessageListResponse implements Serializable {

    /**
     * MyMessageList : Message : Status : 0
     */

    @SerializedName("DataList")
    public String MyMessageList;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Status")
    public int Status;

    @Override
    public String toString() {
        return "AppMyMessageListResponse{" +
                "MyMessageList='" + MyMessageList + '\'' +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
