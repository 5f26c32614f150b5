/*
 * Gson-mapped paged request made of a UserID, a DateType selector, PageSize and StartIndex for
 * paging, and a long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryOrderListRequest  implements Serializable {


    @SerializedName(value="UserID")
    public int UserID;
    /**
     * Each int field defaults to 0 when left unset and is still sent.
     */
    @SerializedName(value="DateType")
    public int DateType;
    @SerializedName(value="PageSize")
    public int PageSize;
    @SerializedName(value="StartIndex")
    public int StartIndex;
    @SerializedName(value = "Timestamp")
    public  long Timestamp;
}
