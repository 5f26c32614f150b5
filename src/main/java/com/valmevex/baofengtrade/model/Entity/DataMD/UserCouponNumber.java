/*
 * Gson request body of an int user ID and a long Timestamp; it has the same shape as UserBalance
 * but is a separate type.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *返回体验金数量
 */
public class UserCouponNumber implements Serializable {

    /**
     * UserID : 3（登陆接口） （对象）
     * Timestamp : 1599902400 （对象）
     */
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "Timestamp")
    public long Timestamp;

}
