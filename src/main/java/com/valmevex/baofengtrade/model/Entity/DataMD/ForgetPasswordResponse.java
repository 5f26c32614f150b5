/*
 * Gson-mapped reply with a Message string and an int Status, read from keys of the same names.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgetPasswordResponse implements Serializable {


    /**
     * Message : string
     * Status : 0
     */
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;
}
