/*
 * Hosts the push SDK's own service work by forwarding every lifecycle call to GTServiceManager.
 * AlermReciver names this class when it calls PushManager.initialize.
 */
package com.valmevex.baofengtrade.baofengtrade.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.igexin.sdk.GTServiceManager;

/**
 * 个推推送运行服务
 */
public class GeTuiService extends Service {
    private String logTag = GeTuiService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is delegated too, so the SDK decides which binder, if any, clients receive.
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.e(logTag, "GeTuiService -> flags = " + flags);
        Log.e(logTag, "GeTuiService -> startId = " + startId);
        // The return value, and with it the restart mode, comes from GTServiceManager. The result
        // of super is discarded.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

}
