/*
 * Decoded reply with a QR code URL, a share title, message, URL and image, and "Message" and
 * "Status"; each string stays null when its key is absent.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseQrCode implements Serializable {
    @SerializedName(value = "QrCodeUrl")
    public String QrCodeUrl;
    @SerializedName(value = "ShareTitle")
    public String ShareTitle;
    @SerializedName(value = "ShareMsg")
    public String ShareMsg;
    @SerializedName(value = "ShareUrl")
    public String ShareUrl;
    @SerializedName(value = "ShareImg")
    public String ShareImg;
    @SerializedName(value = "Message")
    public String Message;
    @SerializedName(value = "Status")
    public int Status;
}
