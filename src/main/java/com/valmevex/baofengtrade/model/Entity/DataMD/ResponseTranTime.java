/*
 * Decoded reply with a "DataList" kept as a raw string, a "TotalsNumber" count, and "Message" and
 * "Status".
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseTranTime implements Serializable {
    /**
     * Must arrive as a JSON string; an object or array here makes parsing fail.
     */
    @SerializedName(value = "DataList")
    public String DataList;
    @SerializedName(value = "TotalsNumber")
    public int TotalsNumber;
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;

}
