package com.valmevex.baofengtrade.model.InterfaceImpl;

import com.valmevex.baofengtrade.model.Entity.Resp.RespTest;
import com.valmevex.baofengtrade.model.Interface.ManagerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maps a RespTest reply to ManagerData under request code 0. errno 0 with a non-null link is a
 * success; otherwise errmsg is forwarded with errno as the error code.
 */
class RespTestCallback implements Callback<RespTest> {

    ManagerData manager;

    @Override
    public void onResponse(Call<RespTest> call, Response<RespTest> response) {
        /**
         * 正确返回
         */
        if (response.isSuccessful() && response.body().errno == 0) {
            if ((response.body().data.link) != null) {
                manager.onSuccess(response.body().data.link, 0);
            }
        } else {
            if (response.body() != null && response.body().errmsg != null) {
                manager.onFailureWithCode(response.body().errmsg, 0, response.body().errno);
            }
        }
    }

    @Override
    public void onFailure(Call<RespTest> call, Throwable t) {

    }
}
