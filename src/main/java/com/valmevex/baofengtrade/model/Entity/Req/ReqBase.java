/*
 * Envelope used as the JSON body of each POST request: a signature, device info in Sys, the
 * session Token, and the payload in Data.
 */
package com.valmevex.baofengtrade.model.Entity.Req;

import com.google.gson.annotations.SerializedName;
import com.valmevex.baofengtrade.model.Entity.DataMD.PhoneSys;
import com.valmevex.baofengtrade.model.Entity.DataMD.Token;

import java.io.Serializable;

/**
 * @title: ReqBase
 * @description: 请求底层实体类
 */
public class ReqBase implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization working when fields are added.
     */
    private static final long serialVersionUID = 2464162840581174223L;
    @SerializedName("Sign")
    public String Sign;
    @SerializedName("Sys")
    public PhoneSys Sys;
    @SerializedName("Token")
    public Token Token;
    /**
     * Data is a String, so any payload must be turned into text before it is placed here.
     */
    @SerializedName("Data")
    public String Data;

}
