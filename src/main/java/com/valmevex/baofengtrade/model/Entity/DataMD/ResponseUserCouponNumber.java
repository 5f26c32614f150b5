/*
 * Decoded reply with an int coupon count, 0 when absent, plus "Message" and "Status".
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseUserCouponNumber implements Serializable {

    @SerializedName(value = "CouponNumber")
    public int CouponNumber;
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;

}
