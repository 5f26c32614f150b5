/*
 * Carries a user ID, a new password and a timestamp.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingPasswordRequest implements Serializable {

    @SerializedName(value = "UserID")
    public int UserID;

    /**
     * The key is "PassWord" with a capital W; Gson leaves it out when null under its default
     * settings.
     */
    @SerializedName(value = "PassWord")
    public String PassWord;

    @SerializedName(value = "Timestamp")
    public long Timestamp;
}
