/*
 * Gson-mapped reply carrying a Message string and an int Status, with no toString override.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JoinTeamResponse  implements Serializable {

    /**
     * Message : string
     * Status : 0
     */
    @SerializedName(value="Message")
    public String Message;
    @SerializedName(value="Status")
    public int Status;
}
