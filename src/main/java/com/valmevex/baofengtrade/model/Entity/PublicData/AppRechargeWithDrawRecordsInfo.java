/*
 * Gson model of one deposit or withdrawal record: IDs, a long submit time, the amount and fee as
 * doubles, and payment-method and state codes.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充值或提现记录
 */
public class AppRechargeWithDrawRecordsInfo implements Serializable {

    /**
     * ID : 20 --申请ID
     * UserID : 17 -- 用户ID
     * Subtime : 1568189495 --提交时间
     * Money : 200 -- 对对象提交金额
     * Fee : 0 -- 手续费（充）
     * TransferType : 3 -- 付款方式
     * State : 2 -- 充提（1-未成功；2-处理中；3-成功；4-失败；5-异常）提（0-未处理（审核）;1,-审核不通过；为成功;3-失败；4-关闭）
     */

    @SerializedName(value = "ID")
    public int ID;
    @SerializedName(value = "UserID")
    public int UserID;
    @SerializedName(value = "Subtime")
    public long Subtime;
    @SerializedName(value = "Money")
    public double Money;
    @SerializedName(value = "Fee")
    public double Fee;
    @SerializedName(value = "TransferType")
    public int TransferType;
    /**
     * The doc gives different State meanings for deposits and withdrawals, and nothing in this
     * class says which kind a record is, so the reader must know from context.
     */
    @SerializedName(value = "State")
    public int State;

}
