/*
 * Gson model of one coupon: name, amount, remark, count, supported time types, minimum amount, add
 * and expiry times, symbol name and coupon type.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 获取用户抵用券数量
 */

public class AppCouponInfo implements Serializable {

    /**
     * CouponName : 层层领取现金套餐999加价
     * CouponAmount : 9990
     * Remark : 固态硬盘凑单或500元加价1支
     * Number : 0
     * TimeTypes : --时型支持的时间类型【周期以逗号分割（多个以逗号分割，例：2,3,4,6）】
     * SatisfyAmount : 满足开仓
     * AddTime : 2010 -- 时间戳
     * SymbolName :名字
     * OverdueTime : 2010 -- 时间戳
     * CouponType : 2 -- 卷类型（ 1:首充活动卡，2:充值返回卡；3,4,5,6,7:时间类型 ）
     */
    @SerializedName(value = "CouponName")
    public String CouponName;
    @SerializedName(value = "CouponAmount")
    public int CouponAmount;
    @SerializedName(value = "Remark")
    public String Remark;
    @SerializedName(value = "Number")
    public int Number;
    /**
     * Arrives as one comma-separated string such as 2,3,4,6, so callers must split it themselves.
     */
    @SerializedName(value = "TimeTypes")
    public String TimeTypes;
    @SerializedName(value = "SatisfyAmount")
    public double SatisfyAmount;
    /**
     * AddTime and OverdueTime are ints, not longs, so they can hold values only up to
     * Integer.MAX_VALUE.
     */
    @SerializedName(value = "AddTime")
    public int AddTime;
    @SerializedName(value = "SymbolName")
    public String SymbolName;
    @SerializedName(value = "OverdueTime")
    public int OverdueTime;
    @SerializedName(value = "CouponType")
    public int CouponType;

}
