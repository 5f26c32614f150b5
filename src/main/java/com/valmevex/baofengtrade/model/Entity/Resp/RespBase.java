/*
 * Response envelope whose Res holds the result descriptor, while BizData carries the business
 * payload as raw text.
 */
package com.valmevex.baofengtrade.model.Entity.Resp;

import com.google.gson.annotations.SerializedName;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;

import java.io.Serializable;

/**
 * @title: RespBase
 * @description: 响应底层字段
 */
public class RespBase implements Serializable {

    private static final long serialVersionUID = 6655240870249603147L;

    @SerializedName("Res")
    public ResponseEntity Res;

    /**
     * Kept as a String so each caller can decode it into its own type.
     */
    @SerializedName("BizData")
    public String BizData;
}
