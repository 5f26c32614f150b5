/*
 * Gson request body with an int user ID, a string ClientID and a long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退出
 */
public class UnBindClient implements Serializable {

    /**
     * Same serialVersionUID value as SysInitialize.
     */
    private static final long serialVersionUID = 6507530573419801475L;
    /**
     * UserID : 1
     * ClientID : 112
     * TimeStamp : 1569235992转化时间戳string为十进制的Int64类型
     */

    @SerializedName(value = "UserID")
    public int UserID;
    /**
     * ClientID is a String here, even though the doc sample is numeric.
     */
    @SerializedName(value = "ClientID")
    public String ClientID;
    @SerializedName(value = "Timestamp")
    public long Timestamp;

}
