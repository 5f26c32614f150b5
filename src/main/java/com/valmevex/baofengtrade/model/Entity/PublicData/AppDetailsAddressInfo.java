/*
 * Gson model of one saved address. Province, city and area each come as an int code paired with a
 * name string. It also holds the detail line, contact, phone, a default flag and the creation
 * time, and toString lists every field.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 获取默认地址
 */

public class AppDetailsAddressInfo implements Serializable {

    /**
     * ID : 0
     * UserID : 1
     * Province : 广东省
     * City : 深圳市
     * Area : 福田区
     * ContactName : 张三
     * IsDefault : 否
     * CreateTime : 创建时间
     */

    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "UserID")
    public int UserID;
    /**
     * Province, City and Area are int codes, even though the doc samples show names; the readable
     * text comes in ProvinceName, CityName and AreaName.
     */
    @SerializedName(value = "Province")
    public int Province;
    @SerializedName(value = "City")
    public int City;
    @SerializedName(value = "Area")
    public int Area;
    @SerializedName(value = "ProvinceName")
    public String ProvinceName;
    @SerializedName(value = "CityName")
    public String CityName;
    @SerializedName(value = "AreaName")
    public String AreaName;

    @SerializedName(value = "DetailAddress")
    public String DetailAddress;
    @SerializedName(value = "ContactName")
    public String ContactName;
    @SerializedName(value = "MobilePhone")
    public String MobilePhone;
    /**
     * IsDefault is an int, so the JSON value must be numeric rather than text such as 否.
     */
    @SerializedName(value = "IsDefault")
    public int IsDefault;
    /**
     * CreateTime is a long, while some sibling models keep their timestamps as int.
     */
    @SerializedName(value = "CreateTime")
    public long CreateTime;

    @Override
    public String toString() {
        // String fields print inside single quotes, so a null shows as 'null' and an empty string
        // as ''; for example, a missing phone number gives MobilePhone='null'.
        return "AppDetailsAddressInfo{" +
                "ID=" + ID +
                ", UserID=" + UserID +
                ", Province=" + Province +
                ", City=" + City +
                ", Area=" + Area +
                ", ProvinceName='" + ProvinceName + '\'' +
                ", CityName='" + CityName + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", DetailAddress='" + DetailAddress + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", IsDefault=" + IsDefault +
                ", CreateTime=" + CreateTime +
                '}';
    }
}
