/*
 * Holds a withdrawal request as Gson-mapped fields, the same set as the recharge request except
 * SysType.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddWithdraw implements Serializable {

	/**
	 * UserID : 0 Money : 0 Timestamp : 0 PayType : 0
	 */

	@SerializedName("UserID")
	public int UserID;
	@SerializedName("Money")
	public String Money;
	@SerializedName("Timestamp")
	public long Timestamp;
	@SerializedName("PayType")
	public int PayType;

}
