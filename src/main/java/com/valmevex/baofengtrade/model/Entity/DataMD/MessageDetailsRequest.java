/*
 * Gson-mapped request naming a UserID, a message ID and an int MsgType, together with a long
 * Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageDetailsRequest   implements Serializable {


    @SerializedName(value = "UserID")
    public    int UserID;
    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "MsgType")
    public int MsgType;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
