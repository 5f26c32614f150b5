/*
 * Request body with an action code, user ID, start index, page size and timestamp; all five are
 * primitives, so every key is written, as 0 when unset.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeWithDrawRecordsRequest implements Serializable {

    @SerializedName(value = "Action")
    public int Action;
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "StartIndex")
    public int StartIndex;
    @SerializedName(value = "PageSize")
    public int PageSize;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
