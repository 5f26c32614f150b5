/*
 * Gson model of one area entry: its own AreasID, a ParentID, an int Type and a display Name, each
 * mapped to the JSON key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 地址列表
 */
public class AppAreasInfo implements Serializable {

    /**
     * ParentID : 3
     * Type : 3
     * Name : name
     * AreasID : 233 （地址ID）
     */

    @SerializedName(value = "ParentID")
    public int ParentID;
    @SerializedName(value = "Type")
    public int Type;
    @SerializedName(value = "Name")
    public String Name;
    @SerializedName(value = "AreasID")
    public int AreasID;

}
