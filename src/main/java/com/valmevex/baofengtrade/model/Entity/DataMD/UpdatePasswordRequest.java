/*
 * Gson request body carrying an int user ID, the old and new password strings, and a long
 * Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 修改密码
 */

public class UpdatePasswordRequest implements Serializable {

    /**
     * UserID : 1
     * OldPassWord : <password-md5>
     * PassWord : <password-md5>
     * TimeStamp : 1569235992
     * TimeStamp：转化时间戳string为十进制的Int64类型
     */

    @SerializedName(value = "UserID")
    public int UserID;
    /**
     * The doc marks both password fields as MD5 digests, but the class does no hashing and stores
     * whatever string it is given.
     */
    @SerializedName(value = "OldPassWord")
    public String OldPassWord;
    @SerializedName(value = "PassWord")
    public String PassWord;
    /**
     * The JSON key is Timestamp, not the doc's TimeStamp.
     */
    @SerializedName(value = "Timestamp")
    public long Timestamp;


}
