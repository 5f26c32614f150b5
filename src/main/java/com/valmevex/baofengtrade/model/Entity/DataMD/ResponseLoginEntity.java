/*
 * Decoded login reply with the user's profile, account flags, bank fields, two service links and a
 * login token, plus "Message" and "Status". Gson fills each field from the key in its annotation,
 * leaving null or 0 for absent keys, and toString renders every one.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseLoginEntity implements Serializable {

        @SerializedName(value = "UserID")
        public int UserID;

        @SerializedName(value = "TrueName")
        public String TrueName;

        @SerializedName(value = "Phone")
        public String Phone;

        @SerializedName(value = "Login")
        public int Login;

        @SerializedName(value = "AccountType")
        public int AccountType;

        /**
         * Balance arrives as text here, so any numeric use must parse it first.
         */
        @SerializedName(value = "Balance")
        public String Balance;

        @SerializedName(value = "Avatar")
        public String Avatar;

    @SerializedName(value = "NickName")
    public String NickName;

    @SerializedName(value = "Sex")
    public int Sex;

    /**
     * Birthday is an int, so a value Gson cannot read as a whole number fails parsing.
     */
    @SerializedName(value = "Birthday")
    public int Birthday;

    /**
     * These int flags read 0 when the key is missing, which looks the same as a 0 the server sent.
     */
    @SerializedName(value = "IsReadOnly")
    public int IsReadOnly;

    @SerializedName(value = "IsTransfer")
    public int IsTransfer;

    @SerializedName(value = "IsSetMobilePhone")
    public int IsSetMobilePhone;

    @SerializedName(value = "IsBindBankCard")
    public int IsBindBankCard;

    @SerializedName(value = "BankID")
    public int BankID;

    @SerializedName(value = "AccountName")
    public String AccountName;

    @SerializedName(value = "AccountNumber")
    public String AccountNumber;

    /**
     * The JSON key is spelled "DocumenCode" exactly; any other spelling leaves this null.
     */
    @SerializedName(value = "DocumenCode")
    public String DocumenCode;

        @SerializedName(value = "Message")
        public String Message;

        @SerializedName(value = "Status")
        public int Status;

        @SerializedName(value = "LiveRoomUrl")
        public String LiveRoomUrl;

        @SerializedName(value = "CustomerServiceUrl")
        public String CustomerServiceUrl;

        /**
         * Kept as a plain string, exactly as received.
         */
        @SerializedName(value = "LoginToken")
        public String LoginToken;

    @Override
    public String toString() {
        // Lists all 23 fields in declaration order, and a new field shows only if added here by
        // hand. An absent string shows as, for example, Avatar='null'.
        return "ResponseLoginEntity{" +
                "UserID=" + UserID +
                ", TrueName='" + TrueName + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Login=" + Login +
                ", AccountType=" + AccountType +
                ", Balance='" + Balance + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Sex=" + Sex +
                ", Birthday=" + Birthday +
                ", IsReadOnly=" + IsReadOnly +
                ", IsTransfer=" + IsTransfer +
                ", IsSetMobilePhone=" + IsSetMobilePhone +
                ", IsBindBankCard=" + IsBindBankCard +
                ", BankID=" + BankID +
                ", AccountName='" + AccountName + '\'' +
                ", AccountNumber='" + AccountNumber + '\'' +
                ", DocumenCode='" + DocumenCode + '\'' +
                ", Message='" + Message + '\'' +
                ", Status=" + Status +
                ", LiveRoomUrl='" + LiveRoomUrl + '\'' +
                ", CustomerServiceUrl='" + CustomerServiceUrl + '\'' +
                ", LoginToken='" + LoginToken + '\'' +
                '}';
    }
}
