/*
 * Gson model of a user's commission level and progress toward the next level, with money values as
 * doubles. toString prints every field for logging. In the doc sample, 3000 − 113.21 = 2886.79
 * lines up NextCommission, Commission and DisparityAmount, but the class stores each value as sent
 * and computes nothing.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新版活动大厅返佣信息
 */
public class UserCommissionActivityInfo implements Serializable {

    /**
     * Level : 1
     * NextLevel : 2
     * RewardAmount : 0
     * NextRewardAmount : 888
     * Commission : 113.21
     * NextCommission : 3000
     * DisparityAmount : 2886.79
     * Progress : 3
     * isExist : false
     * ProgressText : 恭喜
     */

    @SerializedName(value = "Level")
    public int Level;
    @SerializedName(value = "NextLevel")
    public int NextLevel;
    @SerializedName(value = "RewardAmount")
    public double RewardAmount;
    @SerializedName(value = "NextRewardAmount")
    public double NextRewardAmount;
    @SerializedName(value = "Commission")
    public double Commission;
    @SerializedName(value = "NextCommission")
    public double NextCommission;
    @SerializedName(value = "DisparityAmount")
    public double DisparityAmount;
    /**
     * Progress is an int, unlike the double money fields around it.
     */
    @SerializedName(value = "Progress")
    public int Progress;
    /**
     * Maps to a JSON boolean; Gson leaves it false when the key is missing.
     */
    @SerializedName(value = "isExist")
    public boolean isExist;
    @SerializedName(value = "ProgressText")
    public String ProgressText;


    @Override
    public String toString() {
        // The output begins with the label CommissionInfoResponse{, Level=1, not with the class
        // name, so log searches should use that label.
        return "CommissionInfoResponse{" +
                ", Level=" + Level +
                ", NextLevel=" + NextLevel +
                ", RewardAmount=" + RewardAmount +
                ", NextRewardAmount=" + NextRewardAmount +
                ", Commission=" + Commission +
                ", NextCommission=" + NextCommission +
                ", DisparityAmount=" + DisparityAmount +
                ", Progress=" + Progress +
                ", isExist=" + isExist +
                ", ProgressText='" + ProgressText + '\'' +
                '}';
    }
}
