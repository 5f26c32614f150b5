/*
 * Decoded reply with a token ID and a "Services" string next to "Message" and "Status"; both
 * strings are kept as received, without further parsing.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAddRecharge implements Serializable {

    @SerializedName(value = "TokenID")
    public String TokenID;
    @SerializedName(value = "Services")
    public String Services;
    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;

}
