/*
 * Gson model carrying a long Timestamp and a Version string.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SysInitialize implements Serializable{

    /**
     * A fixed ID keeps serialized instances readable across compatible field changes; UnBindClient
     * uses the same value.
     */
    private static final long serialVersionUID = 6507530573419801475L;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
    @SerializedName(value = "Version")
    public String Version;
}
