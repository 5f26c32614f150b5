/*
 * Decoded reply with a numeric balance, a message and a status.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseUserBalance implements Serializable {

    @SerializedName(value = "Balance")
    public double Balance;
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;

    @Override
    public String toString() {
        // Balance is a double but is printed inside quotes, so 12.5 shows as Balance='12.5' and a
        // missing key shows as Balance='0.0'.
        return "ResponseUserBalance{" +
                "Balance='" + Balance + '\'' +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                '}';
    }
}
