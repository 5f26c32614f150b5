/*
 * Gson model of one team tier: user ID, an int Number, the level Name and an int Depth, each under
 * the JSON key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 团队基础信息
 */

public class AppTeamsInfo implements Serializable {

    /**
     * UserID : 1
     * Number : 1
     * Name : 总代
     * Depth : 1
     */

    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "Number")
    public int Number;
    @SerializedName(value = "Name")
    public String Name;
    @SerializedName(value = "Depth")
    public int Depth;

}
