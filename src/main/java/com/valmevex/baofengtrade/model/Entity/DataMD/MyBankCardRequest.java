/*
 * Carries a user ID and a timestamp as JSON; both are primitives, so an unset one is still sent,
 * as 0.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyBankCardRequest implements Serializable {

    @SerializedName(value = "UserID")
    public int UserID;

    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
