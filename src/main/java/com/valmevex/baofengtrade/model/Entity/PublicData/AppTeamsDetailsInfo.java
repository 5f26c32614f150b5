/*
 * Gson model of one team member: real name, long bind time, avatar URL, depth level and level
 * name, with a toString that prints all five.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 获取团队用户信息
 */

public class AppTeamsDetailsInfo implements Serializable {

    /**
     * TrueName : 张三 --真实姓名
     * CreateTime : 1569163277 --绑定时间
     * Avatar : 头像url -- 头像
     * Depth : 1 --哪级
     * Name : 总代 --等级名称
     */

    @SerializedName(value = "TrueName")
    public String TrueName;
    @SerializedName(value = "CreateTime")
    public long CreateTime;
    @SerializedName(value = "Avatar")
    public String Avatar;
    /**
     * Depth is the int level number; Name carries its display text.
     */
    @SerializedName(value = "Depth")
    public int Depth;
    @SerializedName(value = "Name")
    public String Name;

    @Override
    public String toString() {
        // Strings print in single quotes, so a null Avatar appears as Avatar='null'.
        return "AppTeamsDetailsInfo{" +
                "TrueName='" + TrueName + '\'' +
                ", CreateTime=" + CreateTime +
                ", Avatar='" + Avatar + '\'' +
                ", Depth=" + Depth +
                ", Name='" + Name + '\'' +
                '}';
    }
}
