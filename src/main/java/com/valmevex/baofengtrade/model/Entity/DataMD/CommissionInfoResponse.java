/*
 * Gson-mapped reply with Message, Status and a Data field, all three read from keys of the same
 * names; Data is declared as a String.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommissionInfoResponse   implements Serializable {

    /**
     * Message : string
     * Status : 0
     */


    @SerializedName(value="Message")
    public String Message;
    @SerializedName(value="Status")
    public int Status;

    @SerializedName(value = "Data")
    public String Data;



    /**
     * toString puts Message in quotes but prints Data bare, so a null Data shows as the word null.
     */
    @Override
    public String toString() {
        return "CommissionInfoResponse{" +
                "Message='" + Message + '\'' +
                ", Status=" + Status +
                ", Data=" + Data +
                '}';
    }
}
