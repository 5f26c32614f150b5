package com.valmevex.baofengtrade.model.Interface;

/**
 * @title: ManagerData
 * @description: 数据请求接口
 */
public interface ManagerData {
    /**
     * @description: 请求失败
     */
    void onFailure(String failure, int code);

    /**
     * Like onFailure, but with a separate errorCode beside code.
     */
    void onFailureWithCode(String failure, int code, int errorCode);
}
