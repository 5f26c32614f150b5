/*
 * Gson-mapped request that sends a UserID and a long Timestamp under keys of the same names.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommissionInfoRequest implements Serializable {
    @SerializedName(value="UserID")
    public  int  UserID;
    @SerializedName(value="Timestamp")
    public  long Timestamp;
}
