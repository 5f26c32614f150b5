/*
 * Turns each broadcast into an EventBus SocketEvent built from a fresh connectivity check; the
 * intent's own extras are not read.
 */
package com.valmevex.baofengtrade.baofengtrade.broadcastreceiver0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmevex.baofengtrade.model.EventBus.SocketEvent;
import com.valmevex.baofengtrade.model.Utils.NetWorkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变化监听：每次 CONNECTIVITY_ACTION 都以当前是否联网发出 SocketEvent。
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posted on the thread that runs onReceive; each subscriber's thread mode decides where
        // the event is delivered.
        EventBus.getDefault().post(new SocketEvent(NetWorkUtils.isNetworkAvailable(context)));
    }
}
