/*
 * Holds a profit figure and a display name; Profit is kept as text, so any arithmetic on it needs
 * parsing first.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiveUserProfit implements Serializable {

    @SerializedName(value = "Profit")
    public String Profit;
    @SerializedName(value = "UserDisplayName")
    public String UserDisplayName;
}
