/*
 * Request body with a timestamp and a user ID, both always written by Gson as primitives.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrCode implements Serializable {
    /**
     * Gson ignores static fields; this only matters for Java serialization.
     */
    private static final long serialVersionUID = 6507530573419801475L;
    @SerializedName(value = "Timestamp")
    public long Timestamp;
    @SerializedName(value = "UserID")
    public int UserID;

}
