/*
 * Test response shape using lowercase keys errno, data and errmsg, unlike the capitalized keys of
 * RespBase; data is parsed into TestData.
 */
package com.valmevex.baofengtrade.model.Entity.Resp;

import com.google.gson.annotations.SerializedName;
import com.valmevex.baofengtrade.model.Entity.DataMD.TestData;

import java.io.Serializable;

/**
 * @title: RespTest
 * @description: 服务器返回字段，测试用
 */
public class RespTest implements Serializable {

    private static final long serialVersionUID = -1355778255166944323L;

    /**
     * A plain int, so if the errno key is missing it stays 0.
     */
    @SerializedName("errno")
    public int errno;
    @SerializedName("data")
    public TestData data;
    @SerializedName("errmsg")
    public String errmsg;
}
