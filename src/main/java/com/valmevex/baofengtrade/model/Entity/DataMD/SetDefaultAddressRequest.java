/*
 * Carries a user ID, an address record ID and a timestamp; all are primitives, so an unset one is
 * sent as 0.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetDefaultAddressRequest implements Serializable {

    @SerializedName(value = "UserID")
    public int UserID;

    @SerializedName(value = "ID")
    public int ID;

    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
