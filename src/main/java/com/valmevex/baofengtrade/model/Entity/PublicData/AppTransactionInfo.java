/*
 * Holds one balance-change record as parsed by Gson, each field bound to the JSON key named in its
 * annotation, and toString prints every field on one line for logging.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @title: AppTransactionInfo
 * @description: 流水表
 */
public class AppTransactionInfo implements Serializable {
    @SerializedName("TransactionID")
    public int TransactionID;
    @SerializedName("UserID")
    public int UserID;
    /**
     * Stored as an int, so the JSON value must be a whole number that fits in 32 bits, or Gson
     * fails to parse it.
     */
    @SerializedName("CreateTime")
    public int CreateTime;
    /**
     * The three money fields are doubles, so toString can show binary rounding, such as 0.1 plus
     * 0.2 printing as 0.30000000000000004.
     */
    @SerializedName("ChangeFrontBalance")
    public double ChangeFrontBalance;
    @SerializedName("ChangeMoney")
    public double ChangeMoney;
    @SerializedName("ChangeLastBalance")
    public double ChangeLastBalance;
    @SerializedName("Action")
    public int Action;

    @Override
    public String toString() {
        return "AppTransactionInfo{" +
                "TransactionID=" + TransactionID +
                ", UserID=" + UserID +
                ", CreateTime=" + CreateTime +
                ", ChangeFrontBalance=" + ChangeFrontBalance +
                ", ChangeMoney=" + ChangeMoney +
                ", ChangeLastBalance=" + ChangeLastBalance +
                ", Action=" + Action +
                '}';
    }
}
