package com.valmevex.baofengtrade.model.Interface;

/**
 * @title: PresenterData
 * @description: 网络请求回调数据接口
 */
public interface PresenterData {
    /**
     * @param failure 失败
     * @description: 请求失败
     */
    void onFailure(String failure, int code);

    /**
     * Like onFailure, but with a separate errorCode beside code.
     */
    void onFailureWithCode(String failure, int code, int errorCode);
}
