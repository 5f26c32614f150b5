/*
 * Minimal reply with only "Status" and "Message"; Gson ignores unknown keys, so it can decode any
 * body that has these two.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseEntity implements Serializable {

    private static final long serialVersionUID = -6030067674863401701L;
    @SerializedName(value = "Status")
    public int Status;

    @SerializedName(value = "Message")
    public String Message;
}
