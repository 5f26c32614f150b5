/*
 * Holds a client-binding request: a string ClientID, the int UserID and a long Timestamp, mapped
 * by Gson.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindClient implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java deserialization from failing only because the class was
     * recompiled with compatible changes.
     */
    private static final long serialVersionUID = 6507530573419801475L;

    /**
     * ClientID :  UserID: 1 Timestamp: 635321602967326868
     */

    @SerializedName("ClientID")
    public String ClientID;
    @SerializedName("UserID")
    public int UserID;
    @SerializedName("Timestamp")
    public long Timestamp;
}
