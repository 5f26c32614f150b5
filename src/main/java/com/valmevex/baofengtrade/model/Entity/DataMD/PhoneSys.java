/*
 * Describes the client app and device as JSON fields for sending to the server.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneSys implements Serializable {

    /**
     * Gson skips static fields, so this only affects Java serialization.
     */
    private static final long serialVersionUID = -2259407118414405114L;

    /**
     * The initializer runs through the default constructor, so 4 is sent unless overwritten and is
     * kept when a parsed body lacks the key.
     */
    @SerializedName(value = "AppID")
    public int AppID=4;

    @SerializedName(value = "ClientType")
    public String ClientType;

    @SerializedName(value = "CurVersion")
    public String CurVersion;

    @SerializedName(value = "DeviceType")
    public String DeviceType;

}
