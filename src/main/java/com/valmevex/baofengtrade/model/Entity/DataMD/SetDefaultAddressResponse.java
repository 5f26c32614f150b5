/*
 * Decoded reply with a message and an int status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetDefaultAddressResponse implements Serializable {

    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;

    @Override
    public String toString() {
        // Prints both fields; an absent Message shows as Message='null'.
        return "SetDefaultAddressResponse{" +
                "Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
