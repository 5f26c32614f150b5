/*
 * Holds a paged coupon query: UserID, PageSize and StartIndex pick the page, Type is an int code
 * and Timestamp a long, each bound to its JSON key by Gson.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppCouponInfoRequest implements Serializable {

    /**
     * UserID : 0 PageSize : 0 StartIndex : 0 Type : 0 Timestamp : 0
     */

    @SerializedName("UserID")
    public int UserID;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("StartIndex")
    public int StartIndex;
    @SerializedName("Type")
    public int Type;
    @SerializedName("Timestamp")
    public long Timestamp;

    /**
     * Lists all five fields in declaration order, as "AppCouponInfoRequest{UserID=0, PageSize=0,
     * StartIndex=0, Type=0, Timestamp=0}" for a new object.
     */
    @Override
    public String toString() {
        return "AppCouponInfoRequest{" +
                "UserID=" + UserID +
                ", PageSize=" + PageSize +
                ", StartIndex=" + StartIndex +
                ", Type=" + Type +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
