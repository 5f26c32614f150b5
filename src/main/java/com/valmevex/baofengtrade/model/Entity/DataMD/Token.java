/*
 * Gson model wrapping the single LoginToken string, read from and written to the JSON key
 * LoginToken.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Token implements Serializable {


    /**
     * LoginToken : loginToken
     */

    @SerializedName(value = "LoginToken")
    public String LoginToken;

}
