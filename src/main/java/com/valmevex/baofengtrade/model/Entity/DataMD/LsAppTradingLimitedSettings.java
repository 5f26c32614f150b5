/*
 * Gson-mapped request body of just a long Timestamp and an int UserID.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LsAppTradingLimitedSettings  implements Serializable {


    @SerializedName(value="Timestamp")
    public long Timestamp;
    @SerializedName(value="UserID")
    public int UserID;
}
