/*
 * Gson reply with an int Status and a Message string; the JSON key is the capitalized Status, not
 * the doc's lowercase status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdatePasswordResponse implements Serializable {
    /**
     * status : 1
     */

    @SerializedName(value = "Status")
    public int Status;
    @SerializedName(value = "Message")
    public String Message;

}
