/*
 * Gson model of one commission tier: the Commission rule as text, an int Level and a double
 * Reward.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 新版佣金明细返回model
 */

public class AppCommissionInfo implements Serializable {

    /**
     * Commission : 下级产生1000：获取50
     * Level : 1级
     * Reward : 1
     */

    @SerializedName(value = "Commission")
    public String Commission;
    /**
     * Level is an int, so only a whole number parses, not text such as the doc's 1级.
     */
    @SerializedName(value = "Level")
    public int Level;
    @SerializedName(value = "Reward")
   public double Reward;

}
