/*
 * Gson-mapped reply that holds a PromptMsg string separate from Message, and an int Status that
 * stays 0 when absent.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPromptResponse  implements Serializable {


    /**
     * PromptMsg : string
     * Message : string
     * Status : 0
     */
    @SerializedName(value = "PromptMsg")
    public String PromptMsg;

    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;
}
