/*
 * Holds a paged transaction query: UserID, PageSize and StartIndex, TimeType and Action codes, and
 * a long Timestamp, bound by Gson.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppTransactionInfoRequest implements Serializable {

    /**
     * UserID : 0 PageSize : 0 StartIndex : 0 TimeType : 0 Action : 0 Timestamp : 0
     */

    @SerializedName("UserID")
    public int UserID;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("StartIndex")
    public int StartIndex;
    @SerializedName("TimeType")
    public int TimeType;
    @SerializedName("Action")
    public int Action;
    @SerializedName("Timestamp")
    public long Timestamp;

    /**
     * Prints all six fields in declaration order, for example "AppTransactionInfoRequest{UserID=0,
     * PageSize=0, StartIndex=0, TimeType=0, Action=0, Timestamp=0}" before any field is set.
     */
    @Override
    public String toString() {
        return "AppTransactionInfoRequest{" +
                "UserID=" + UserID +
                ", PageSize=" + PageSize +
                ", StartIndex=" + StartIndex +
                ", TimeType=" + TimeType +
                ", Action=" + Action +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
