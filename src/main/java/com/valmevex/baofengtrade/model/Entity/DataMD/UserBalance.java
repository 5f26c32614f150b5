/*
 * Gson request body pairing an int user ID with a long Timestamp, under the JSON keys UserID and
 * Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取用户余额
 */
public class UserBalance implements Serializable {

    /**
     * UserID : 3（登陆接口） （对象）
     * Timestamp : 1599902400 （对象）
     */
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "Timestamp")
    public long Timestamp;

}
