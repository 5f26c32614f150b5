/*
 * Receives either a request's result or its error; the int tag identifies which request answered.
 */
package com.valmevex.baofengtrade.appbase.Interface;

/**
 * ================================================
 * 网络请求结果的回调接口
 * ================================================
 */
public interface NetworkView {

    void onResult(Object object, int tag);

    void onError(String error, int tag, int errorCode);

}
