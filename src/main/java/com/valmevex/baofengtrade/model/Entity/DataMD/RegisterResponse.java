/*
 * Decoded reply to registration with a user ID, an int "Login", a login token, and "Message" and
 * "Status"; absent strings stay null and absent ints stay 0.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterResponse implements Serializable {

    @SerializedName(value = "UserID")
    public int UserID;

    @SerializedName(value = "Login")
    public int Login;

    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;

    @SerializedName(value = "LoginToken")
    public String LoginToken;

}
