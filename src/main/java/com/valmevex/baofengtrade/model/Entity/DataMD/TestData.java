/*
 * Gson model pairing an int switch with a link string; Gson leaves isOpen at 0 and link null when
 * their keys are absent.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestData implements Serializable {
    /**
     * isOpen : 0~1,开关（1为开启）
     * link : ~在线客服url~
     */

    private static final long serialVersionUID = 7268492670695636872L;
    @SerializedName(value = "isOpen")
    public int isOpen;
    @SerializedName(value = "link")
    public String link;
}
