/*
 * Collects the push client id and the logged-in user id from two broadcasts and, once both are
 * known, asks the server to bind them. The ids and context are static, so a value delivered by one
 * broadcast is still there when the other arrives. Whichever broadcast completes the pair calls
 * sendBindRequest, which sends a BindClient through PresenterServiceData with this receiver as its
 * NetworkView callback. onError resends a limited number of times.
 */
package com.valmevex.baofengtrade.baofengtrade.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.BindClient;

public class PushReceiver extends BroadcastReceiver implements NetworkView {

    /**
     * 上下文
     */
    private static Context appContext;
    /**
     * 0 means no user yet. A uid broadcast that lacks the extra sets it back to 0, which blocks
     * binding until a nonzero id arrives.
     */
    private static int userId = 0;
    private static String clientId;
    private PresenterServiceData presenter;
    /**
     * Counts resends after errors. It is reset on every broadcast, so each new bind attempt gets
     * its own retries.
     */
    private int retryCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        appContext = context;
        retryCount = 0;
        if (intent.getAction().equals("com.valmevex.baofengtrade.baofengtrade.cid")) {
            clientId = intent.getStringExtra("cid");
            SharedPreferencesTradeMgr.putString("Cid",clientId);
            // 发送绑定请求
            if (userId != 0)
                sendBindRequest(context);
        }
        if (intent.getAction().equals("com.valmevex.baofengtrade.baofengtrade.uid")) {
           userId = intent.getIntExtra("uid",0);
            if (clientId != null && userId != 0) {
                sendBindRequest(context);
            }
        }
    }

    /**
     * 发送个推绑定用户请求
     */
    private void sendBindRequest(Context context) {

        BindClient bindClient = new BindClient();
        bindClient.UserID = userId;
        bindClient.ClientID = clientId;
        bindClient.Timestamp = BaseTools.getTimestamp();

        // A fresh presenter is built per request and pointed back at this receiver, so onResult
        // and onError receive that request's outcome.
        presenter = new PresenterServiceData(context);
        presenter.setView(this);
        try {
            presenter.sendBindClient(bindClient);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(Object model, int flag) {

    }

    @Override
    public void onError(String msg, int type, int errorCode) {
        if (clientId != null && userId != 0) {
            retryCount++;
            // Errors 1 to 3 each resend and the fourth stops, so at most four requests go out per
            // broadcast.
            if (retryCount <= 3) {
                sendBindRequest(appContext);
            }
        }
    }
}
