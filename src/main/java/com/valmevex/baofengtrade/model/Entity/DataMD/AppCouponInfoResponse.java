/*
 * Receives a paged coupon reply: the page data as one string, TotalsNumber as a count, plus
 * Message and Status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * mAppCouponInfo takes the JSON key DataList rather than its own name; toString wraps the two
 * string fields in single quotes, and a null one prints as 'null'.
 */
public class AppCouponInfoResponse implements Serializable {

    /**
     * mAppCouponInfo : TotalsNumber : 0 Message : Status : 0
     */

    @SerializedName("DataList")
    public String mAppCouponInfo;
    @SerializedName("TotalsNumber")
    public int TotalsNumber;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Status")
    public int Status;

    @Override
    public String toString() {
        return "AppCouponInfoResponse{" +
                "mAppCouponInfo='" + mAppCouponInfo + '\'' +
                ", TotalsNumber=" + TotalsNumber +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
