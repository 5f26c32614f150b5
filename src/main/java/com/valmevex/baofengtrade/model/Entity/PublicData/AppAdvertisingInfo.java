/*
 * Gson model of one launch-screen entry: a target URL, an image URL, a title and an int Sort
 * value.
 */
package com.valmevex.baofengtrade.model.Entity.PublicData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 启动屏
 */

public class AppAdvertisingInfo implements Serializable {
    @SerializedName(value = "AddressUrl")
    public String AddressUrl;
    @SerializedName(value = "ImgUrl")
    public String ImgUrl;
    @SerializedName(value = "Sort")
    public int Sort;
    @SerializedName(value = "Title")
    public String Title;

}
