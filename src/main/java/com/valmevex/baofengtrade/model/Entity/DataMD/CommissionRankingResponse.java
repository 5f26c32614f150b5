/*
 * Gson-mapped reply for a commission ranking holding a Message, a Status, a DataList value and a
 * Model value, the last two as Strings. A nested Model class declares typed fields for the keys
 * Level, BeginTime and EndTime and for four title strings, and it has its own toString.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommissionRankingResponse implements Serializable {


    /**
     * Message : string
     * Status : 0
     * DataList : string
     * Model : {"Level":1,"BeginTime":"string","EndTime":"string","LevelTitle":"string","CommissionTitle":"string","RewardTitle":"string","ActivityTitle":"string"}
     */

    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;
    /**
     * The JSON key DataList is read into the Java field AppCommissionInfo, so code must use that
     * name, not DataList.
     */
    @SerializedName(value = "DataList")
    public String AppCommissionInfo;
    /**
     * The field Model and the nested class Model share a name; Java keeps field names and type
     * names apart, so Model used as a type still means the nested class.
     */
    @SerializedName(value = "Model")
    public String Model;

    @Override
    public String toString() {
        return "CommissionRankingResponse{" +
                "Message='" + Message + '\'' +
                ", Status=" + Status +
                ", AppCommissionInfo='" + AppCommissionInfo + '\'' +
                ", Model='" + Model + '\'' +
                '}';
    }

    /**
     * Its Java fields are lower-case but map to capitalised JSON keys; for example, JSON Level
     * fills level.
     */
    public static  class Model{

        @SerializedName(value = "Level")
        public int level;
        @SerializedName(value = "BeginTime")
        public String beginTime;
        @SerializedName(value = "EndTime")
        public String endTime;
        @SerializedName(value = "LevelTitle")
        public String levelTitle;
        @SerializedName(value = "CommissionTitle")
        public String commissionTitle;
        @SerializedName(value = "RewardTitle")
        public String rewardTitle;
        @SerializedName(value = "ActivityTitle")
        public String activityTitle;

        @Override
        public String toString() {
            return "Model{" +
                    "Level=" + level +
                    ", BeginTime='" + beginTime + '\'' +
                    ", EndTime='" + endTime + '\'' +
                    ", LevelTitle='" + levelTitle + '\'' +
                    ", CommissionTitle='" + commissionTitle + '\'' +
                    ", RewardTitle='" + rewardTitle + '\'' +
                    ", ActivityTitle='" + activityTitle + '\'' +
                    '}';
        }
    }
}
