/*
 * Gson-mapped request sending Code, Password and Phone together with a Timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgetPasswordRequest  implements Serializable {

    @SerializedName(value = "Code")
    public String Code;
    @SerializedName(value = "Password")
    public String Password;
    @SerializedName(value = "Phone")
    public String Phone;
    /**
     * Timestamp is an int here, so it only holds values up to 2,147,483,647.
     */
    @SerializedName(value = "Timestamp")
    public int Timestamp;
}
