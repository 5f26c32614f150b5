package com.valmevex.baofengtrade.model.InterfaceImpl;

import com.valmevex.baofengtrade.model.Entity.Resp.RespTest;
import com.valmevex.baofengtrade.model.Interface.ManagerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maps a RespTest reply to ManagerData under request code 0. errno 0 with a non-null link is a
 * success; otherwise errmsg is forwarded with errno as the error code, or without one -101, and a
 * network error -100.
 */
class RespTestCallback implements Callback<RespTest> {

    ManagerData manager;

    @Override
    public void onResponse(Call<RespTest> call, Response<RespTest> response) {
        /**
         * 正确返回
         */
        if (response.isSuccessful() && response.body() != null && response.body().errno == 0) {
            if ((response.body().data.link) != null) {
                manager.onSuccess(response.body().data.link, 0);
            }
        } else {
            if (response.body() != null && response.body().errmsg != null) {
                manager.onFailureWithCode(response.body().errmsg, 0, response.body().errno);
            } else {
                manager.onFailureWithCode("获取数据失败,请重试", 0, -101);
            }
        }
    }

    @Override
    public void onFailure(Call<RespTest> call, Throwable t) {
        manager.onFailureWithCode("网络异常", 0, -100);
    }
}
