/*
 * Decoded reply with a SignalR server domain, version data, an image URL, account credentials,
 * download and log links, a mall URL, and "Message" and "Status".
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 产品初始化返回类
 */

public class ResponseSysInitialize implements Serializable {

    @SerializedName(value = "SignalRServerDomain")
    public String SignalRServerDomain;

    @SerializedName(value = "Version")
    public String Version;

    /**
     * IsNew and IsUpload are ints that read 0 when the key is absent, so a missing key looks the
     * same as a 0 the server sent.
     */
    @SerializedName(value = "IsNew")
    public int IsNew;

    @SerializedName(value = "AdverImgUrl")
    public String AdverImgUrl;

    @SerializedName(value = "UserName")
    public String UserName;

    /**
     * The key is "PassWord" with a capital W and must match exactly, or the field stays null.
     */
    @SerializedName(value = "PassWord")
    public String PassWord;

    @SerializedName(value = "IsUpload")
    public int IsUpload;

    /**
     * Kept as a plain string, exactly as received.
     */
    @SerializedName(value = "DownloadLink")
    public String DownloadLink;

    @SerializedName(value = "LogUrl")
    public String LogUrl;

    @SerializedName(value = "PointsMallUrl")
    public String PointsMallUrl;

    @SerializedName(value = "Message")
    public String Message;

    @SerializedName(value = "Status")
    public int Status;

}
