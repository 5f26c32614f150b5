/*
 * Decoded reply with a user's bank account fields next to "Message" and "Status"; Gson fills each
 * field from the JSON key in its annotation.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyBankCardResponse implements Serializable {

    @SerializedName(value = "UserID")
    public int UserID;

    /**
     * The JSON key is spelled "DocumenCode" exactly; a reply using any other spelling leaves this
     * null.
     */
    @SerializedName(value = "DocumenCode")
    public String DocumenCode;

    @SerializedName(value = "BankID")
    public int BankID;

    @SerializedName(value = "BankName")
    public String BankName;

    @SerializedName(value = "AccountName")
    public String AccountName;

    /**
     * An int, so it must arrive as a JSON number, and it reads 0 when the key is absent.
     */
    @SerializedName(value = "IsBindBankCard")
    public int IsBindBankCard;

    @SerializedName(value = "AccountNumber")
    public String AccountNumber;

    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;



}
