/*
 * Gson-mapped request with a type code, a UserID and a long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPromptMsgRequest   implements Serializable {


    /**
     * Unlike the other keys, type is sent in lower case.
     */
    @SerializedName(value = "type")
    public int type;
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
