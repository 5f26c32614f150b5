/*
 * Holds a birthday request with the int UserID, a Birthday stored as an int rather than a date
 * type, and a long Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BirthdayRequest implements Serializable {

    /**
     * UserID : 0 Birthday : 0 Timestamp : 0
     */

    @SerializedName("UserID")
    public int UserID;
    @SerializedName("Birthday")
    public int Birthday;
    @SerializedName("Timestamp")
    public long Timestamp;

    /**
     * Prints the three fields in braces, as "BirthdayRequest{UserID=0, Birthday=0, Timestamp=0}"
     * for a new object.
     */
    @Override
    public String toString() {
        return "BirthdayRequest{" +
                "UserID=" + UserID +
                ", Birthday=" + Birthday +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
