/*
 * Holds a paged message-list query: UserID, PageSize, StartIndex and a long Timestamp, each bound
 * to its JSON key by Gson.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppMyMessageListRequest implements Serializable {

    /**
     * UserID : 0 PageSize : 0 StartIndex : 0 Timestamp : 0
     */

    @SerializedName("UserID")
    public int UserID;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("StartIndex")
    public int StartIndex;
    @SerializedName("Timestamp")
    public long Timestamp;
}
