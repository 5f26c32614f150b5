/*
 * Gson-mapped request like LsSymbolTranTime, with an int Type in place of ContractTypeID, plus
 * Timestamp, UserID and Cycle.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LsTranTime implements Serializable {


    @SerializedName(value="Timestamp")
    public long Timestamp;
    @SerializedName(value="Type")
    public int Type;
    @SerializedName(value="UserID")
    public int UserID;
    @SerializedName(value="Cycle")
    public int Cycle;
}
