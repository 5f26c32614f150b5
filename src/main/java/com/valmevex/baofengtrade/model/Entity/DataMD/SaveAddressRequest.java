/*
 * Body for saving an address, with user and record IDs, contact name and phone, region codes and
 * names, detail text, a default flag and a timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaveAddressRequest implements Serializable {

    @SerializedName(value = "UserID")
    public int UserID;

    /**
     * As an int, the ID is always written and is sent as 0 when left unset.
     */
    @SerializedName(value = "ID")
    public int ID;

    @SerializedName(value = "ContactName")
    public String ContactName;

    @SerializedName(value = "MobilePhone")
    public String MobilePhone;

    /**
     * The Province, City and Area codes and the three name strings are separate fields; nothing
     * here keeps them in step, so callers must set both kinds.
     */
    @SerializedName(value = "Province")
    public int Province;

    @SerializedName(value = "City")
    public int City;

    @SerializedName(value = "Area")
    public int Area;

    @SerializedName(value = "DetailAddress")
    public String DetailAddress;

    /**
     * An int flag, sent as 0 unless set.
     */
    @SerializedName(value = "IsDefault")
    public int IsDefault;

    @SerializedName(value = "ProvinceName")
    public String ProvinceName;

    @SerializedName(value = "CityName")
    public String CityName;

    @SerializedName(value = "AreaName")
    public String AreaName;

    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
