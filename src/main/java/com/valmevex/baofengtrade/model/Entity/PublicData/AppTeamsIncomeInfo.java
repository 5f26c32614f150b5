/*
 * Gson model of team income for one depth: user ID, level name, depth, and total transactions,
 * proportion and deserved income as doubles.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 团队收益
 */

public class AppTeamsIncomeInfo implements Serializable {

    /**
     * UserID : 1
     * Name : name
     * Depth : 1
     * TotalTransactions : $9,000.00
     * Proportion : 10%
     * DeservedIncome : 900.00
     */

    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "Name")
    public String Name;
    @SerializedName(value = "Depth")
    public int Depth;
    /**
     * The doc samples show $9,000.00 and 10%, but these fields are doubles, so the JSON must carry
     * plain numbers without currency or percent signs.
     */
    @SerializedName(value = "TotalTransactions")
    public double TotalTransactions;
    @SerializedName(value = "Proportion")
    public double Proportion;
    @SerializedName(value = "DeservedIncome")
    public double DeservedIncome;

}
