/*
 * Decoded reply with a "Number" count plus "Message" and "Status"; an absent number stays 0 and an
 * absent Message stays null.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageNotReadResponse implements Serializable {

    @SerializedName(value = "Number")
    public int Number;

    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;
}
