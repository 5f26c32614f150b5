package com.valmevex.baofengtrade.model.Interface;

/**
 * @title: ManagerData
 * @description: 数据请求接口
 */
public interface ManagerData {
    /**
     * @description: 请求成功, data 为服务器返回的 BizData
     */
    void onSuccess(String data, int code);

    /**
     * @description: 请求失败
     */
    void onFailure(String failure, int code);

    /**
     * Like onFailure, but with a separate errorCode beside code.
     */
    void onFailureWithCode(String failure, int code, int errorCode);
}
