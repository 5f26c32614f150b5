/*
 * Decoded reply with an int status, a raw string "Data" payload and a message.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespTradingLimitedHistory implements Serializable {

    @SerializedName(value = "Status")
    public int Status;
    /**
     * Must arrive as a JSON string; an object or array here makes parsing fail.
     */
    @SerializedName(value = "Data")
    public String Data;
    @SerializedName(value = "Message")
    public String Message;

}
