/*
 * Holds a recharge request as Gson-mapped fields, with Money as a string and Timestamp as a long;
 * it declares no serialVersionUID, so Java serialization derives one from the class shape.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddRecharge implements Serializable {

    /**
     * UserID : 0 Money : 0 SysType : 0 Timestamp : 0 PayType : 0
     */

    @SerializedName("UserID")
    public int UserID;
    @SerializedName("Money")
    public String Money;
    @SerializedName("SysType")
    public int SysType;
    @SerializedName("Timestamp")
    public long Timestamp;
    @SerializedName("PayType")
    public int PayType;

}
