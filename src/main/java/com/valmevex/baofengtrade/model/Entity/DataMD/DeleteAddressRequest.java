/*
 * Gson-mapped request naming a user by UserID and the address to remove by ID, plus a long
 * Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteAddressRequest  implements Serializable {
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
