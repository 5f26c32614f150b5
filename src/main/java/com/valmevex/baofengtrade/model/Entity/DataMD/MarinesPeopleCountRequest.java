/*
 * Gson-mapped paged request in which UserID, PageSize and StartIndex select a page and a long
 * Timestamp is sent along.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesPeopleCountRequest implements Serializable {

    @SerializedName(value="UserID")
    public int UserID;
    @SerializedName(value="PageSize")
    public int PageSize;
    @SerializedName(value="StartIndex")
    public int StartIndex;
    @SerializedName(value="Timestamp")
    public long Timestamp;
}
