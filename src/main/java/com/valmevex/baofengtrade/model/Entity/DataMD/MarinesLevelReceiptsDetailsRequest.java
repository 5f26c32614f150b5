/*
 * Gson-mapped request with an int UserID, an int DataType selector and a long Timestamp, each
 * under a key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesLevelReceiptsDetailsRequest   implements Serializable {
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "DataType")
    public int DataType;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
