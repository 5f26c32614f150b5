/*
 * Gson-mapped request with a ContractTypeID, a Timestamp, a UserID and a Cycle; all are ints
 * except the long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LsSymbolTranTime implements Serializable {


    @SerializedName(value="ContractTypeID")
    public int ContractTypeID;
    @SerializedName(value="Timestamp")
    public long Timestamp;
    @SerializedName(value="UserID")
    public int UserID;
    @SerializedName(value="Cycle")
    public int Cycle;


}
