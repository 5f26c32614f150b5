/*
 * Gson-mapped paged request made of UserID, DataType, StartIndex, PageSize, a Depth value and a
 * long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarinesReceiptsDetailsRequest   implements Serializable {

    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "DataType")
    public int DataType;
    @SerializedName(value = "StartIndex")
    public int StartIndex;
    @SerializedName(value = "PageSize")
    public int PageSize;
    /**
     * Depth is an int like the paging fields and is sent as 0 if it is not set.
     */
    @SerializedName(value = "Depth")
    public int Depth;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
