/*
 * Gson-mapped reply holding a Message string and an int Status; a Status absent from the JSON
 * stays at the int default 0.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCodeResponse implements Serializable {

    /**
     * Message : string
     * Status : 0
     */


    private static final long serialVersionUID = -6030067674863401701L;
    @SerializedName(value="Message")
    public String     Message;
    @SerializedName(value="Status")
    public int Status;
}
