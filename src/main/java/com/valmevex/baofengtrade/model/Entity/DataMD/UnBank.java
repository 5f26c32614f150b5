/*
 * Gson request body carrying an int user ID, a Code string and a long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 解绑银行卡
 */
public class UnBank implements Serializable {

    /**
     * UserID : 1
     * Code : 432432
     * TimeStamp : 1569235992
     * TimeStamp : 1569235992转化时间戳string为十进制的Int64类型
     */

    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "Code")
    public String Code;
    /**
     * The doc spells it TimeStamp, but the JSON key is Timestamp with a lowercase s.
     */
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
