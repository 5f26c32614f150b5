/*
 * Receives a reply with only Message and Status, carrying a fixed serialVersionUID and a toString
 * that prints Message in single quotes and Status bare.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BirthdayResponse implements Serializable {
    private static final long serialVersionUID = -6030067674863401701L;

    /**
     * Message :  Status: 0
     */

    @SerializedName("Message")
    public String Message;

    @SerializedName("Status")
    public int Status;

    @Override
    public String toString() {
        return "BirthdayResponse{" +
                "Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
