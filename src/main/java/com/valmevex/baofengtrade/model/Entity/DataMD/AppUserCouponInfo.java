/*
 * Describes one of a user's coupons, with counts and amounts as ints, a name and message as
 * strings, and a selection flag, all read and written through Gson.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppUserCouponInfo implements Serializable {

    /**
     * UserID : 0 NumberTotals : 0 CouponName : Message : CouponTotalsAmount : 0 CouponAmount : 0
     * ActivityID : 0 CouponType : 0 Number : 0 isSelected : false
     */

    @SerializedName("UserID")
    public int UserID;
    @SerializedName("NumberTotals")
    public int NumberTotals;
    @SerializedName("CouponName")
    public String CouponName;
    @SerializedName("Message")
    public String Message;
    @SerializedName("CouponTotalsAmount")
    public int CouponTotalsAmount;
    @SerializedName("CouponAmount")
    public int CouponAmount;
    @SerializedName("ActivityID")
    public int ActivityID;
    @SerializedName("CouponType")
    public int CouponType;
    @SerializedName("Number")
    public int Number;
    /**
     * isSelected is public yet also has a getter and setter; Gson reads and writes it under the
     * key "isSelected", and it is false until set.
     */
    @SerializedName("isSelected")
    public boolean isSelected;

    /**
     * The explicit no-argument constructor leaves every field at its default: 0 for the ints, null
     * for the strings and false for the flag.
     */
    public AppUserCouponInfo() {
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
