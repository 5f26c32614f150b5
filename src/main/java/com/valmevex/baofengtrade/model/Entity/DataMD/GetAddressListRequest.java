/*
 * Gson-mapped paged request in which UserID picks the user, PageSize and StartIndex pick the
 * slice, and a long Timestamp is sent along.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAddressListRequest  implements Serializable {

    @SerializedName(value = "UserID")
    public   int UserID;
    /**
     * If PageSize and StartIndex are never set, they default to 0 and are still sent as 0.
     */
    @SerializedName(value="PageSize")
    public int PageSize;
    @SerializedName(value="StartIndex")
    public int StartIndex;
    @SerializedName(value="Timestamp")
    public  long Timestamp;

    @Override
    public String toString() {
        return "GetAddressListRequest{" +
                "UserID=" + UserID +
                ", PageSize=" + PageSize +
                ", StartIndex=" + StartIndex +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
