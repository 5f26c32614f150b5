/*
 * Decoded reply with a message and an int status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaveAddressResponse implements Serializable {

    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;
}
