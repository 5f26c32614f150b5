/*
 * Gson-mapped request sending a long Timestamp, an int UserID and an int Login under keys of the
 * same names.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LsTradingLimited   implements Serializable {

   @SerializedName(value="Timestamp")
    public long Timestamp;
   @SerializedName(value="UserID")
    public int UserID;
   @SerializedName(value="Login")
    public int Login;
}
