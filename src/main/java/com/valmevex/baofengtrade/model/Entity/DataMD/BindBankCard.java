/*
 * Holds a bank-card binding request: AccountName, AccountNumber and DocumenCode as strings, UserID
 * and BankID as ints, and a long Timestamp, each mapped by Gson to the JSON key of the same name.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindBankCard implements Serializable {

    /**
     * AccountName :  DocumenCode:  UserID : 0 BankID : 0  Timestamp : 0 AccountNumber :
     * 绑定银行卡send json
     */

    @SerializedName("AccountName")
    public String AccountName;
    @SerializedName("DocumenCode")
    public String DocumenCode;
    @SerializedName("UserID")
    public int UserID;
    @SerializedName("BankID")
    public int BankID;

    @SerializedName("Timestamp")
    public long Timestamp;

    @SerializedName("AccountNumber")
    public String AccountNumber;
}
