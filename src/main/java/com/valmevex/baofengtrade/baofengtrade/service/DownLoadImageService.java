/*
 * Started service that downloads an image from a URL passed in the start intent and announces
 * completion by broadcast. Each start passes through the default onStartCommand into onStart,
 * which calls ImageDownLoad.downloadImage with this service as the callback. When onResult reports
 * the GetLocalUrl flag, the service sends the GET_IMAGE action so listeners can pick up the file.
 * A receiver registered in onCreate and removed in onDestroy lets other components stop the
 * service by broadcasting CLOSE_SELF.
 */
package com.valmevex.baofengtrade.baofengtrade.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.utils.ImageDownLoad;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;

public class DownLoadImageService extends Service implements NetworkView {

    /**
     * Registered in onCreate and unregistered in onDestroy. The two must stay paired, because
     * unregistering a receiver that is not registered throws.
     */
    private BroadcastReceiver closeReceiver = null;

    @Override
    public void onResult(Object model, int flag) {
        // Only the GetLocalUrl result triggers a broadcast; other flags are ignored.
        switch (flag) {
            case AllRequestName.GetLocalUrl:
                Intent i = new Intent();
                i.setAction("com.valmevex.baofengtrade.baofengtrade.GET_IMAGE");
                sendBroadcast(i);
                break;
        }
    }

    @Override
    public void onError(String msg, int type, int errorCode) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.valmevex.baofengtrade.baofengtrade.CLOSE_SELF".equals(intent.getAction())) {
                    stopSelf();
                }
            }
        };

        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.valmevex.baofengtrade.baofengtrade.CLOSE_SELF");

        registerReceiver(closeReceiver, closeFilter);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation forwards to onStart, where the download begins, and returns a
        // sticky mode, so a restarted service can receive a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Guards against the null intent that a sticky restart delivers.
        if (intent != null) {
            ImageDownLoad.downloadImage(this, intent.getStringExtra("QrCodeUrl"),"guanggao.jpg");
        }
        super.onStart(intent, startId);
    }
}
