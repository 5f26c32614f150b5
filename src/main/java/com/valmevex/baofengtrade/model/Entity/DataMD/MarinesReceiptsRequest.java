/*
 * Gson-mapped request sending an int UserID and a long Timestamp, with no other fields.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesReceiptsRequest    implements Serializable {

    @SerializedName(value = "UserID")
    public   int UserID;
    @SerializedName(value = "Timestamp")
    public long Timestamp;

}
