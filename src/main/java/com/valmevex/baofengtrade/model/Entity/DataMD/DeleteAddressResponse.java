/*
 * Gson-mapped reply carrying a Message and an int Status. Its toString quotes Message, so a null
 * prints as 'null' and an empty text prints as ''.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteAddressResponse   implements Serializable {



    /**
     * Message : string
     * Status : 0
     */

    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;

    @Override
    public String toString() {
        return "DeleteAddressResponse{" +
                "Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
