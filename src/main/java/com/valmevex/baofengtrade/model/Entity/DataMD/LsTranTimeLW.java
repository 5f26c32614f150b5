/*
 * Gson-mapped request like LsTranTime but without the Cycle field, so it carries only Timestamp,
 * UserID and Type.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LsTranTimeLW  implements Serializable {

    @SerializedName(value="Timestamp")
    public long Timestamp;
    @SerializedName(value="UserID")
    public int UserID;
    @SerializedName(value="Type")
    public int Type;
}
