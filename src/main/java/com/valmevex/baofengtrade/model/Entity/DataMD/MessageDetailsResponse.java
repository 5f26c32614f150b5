/*
 * Holds a decoded reply whose "Data" payload stays a raw string next to "Message" and "Status";
 * absent keys leave null or 0.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageDetailsResponse implements Serializable {
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;
    /**
     * Gson fills this from the "Data" key only when that value is a JSON string; an object or
     * array there makes parsing fail.
     */
    @SerializedName(value = "Data")
    public String MyMessageDetails;

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "AppMyMessageListResponse{" +
                "MyMessageList='" + MyMessageDetails + '\'' +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
