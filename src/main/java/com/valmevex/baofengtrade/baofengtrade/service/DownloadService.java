/*
 * Downloads an APK through the system DownloadManager and, when the download finishes, either
 * opens the package installer at once or posts a notification that opens it on tap. onStartCommand
 * reads the mode from the intent, registers a completion receiver, and calls startDownload, which
 * names the file and enqueues the request. The receiver rebuilds the same path from apkFileName to
 * point the install intent at the file. For that reason the name must be set before the completion
 * broadcast arrives.
 */
package com.valmevex.baofengtrade.baofengtrade.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import java.io.File;

/**
 * 下载新版本服务
 */
public class DownloadService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Derived from the class's simple name, so the id is the same on every run and a later
     * notification with it replaces the earlier one.
     */
    public static final int notificationId = DownloadService.class.getSimpleName().hashCode();
    private String logTag = DownloadService.class.getSimpleName();
    private BroadcastReceiver downloadReceiver;
    private long downloadId;
    private DownloadManager downloadManager;
    private boolean notifyOnComplete = false;
    private NotificationManager notificationManager = null;
    private String apkVersion = null;
    /**
     * Holds only the prefix. startDownload appends the current time in milliseconds and .apk, and
     * the completion receiver reads the finished name back to locate the file.
     */
    private String apkFileName = "xinghe_";

    /**
     * 开始下载
     */
    private void startDownload(String downloadUrl) {
        apkFileName += String.valueOf(System.currentTimeMillis()) + ".apk";
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setMimeType("application/vnd.android.package-archive");
        // Places the file in the shared public Downloads directory, the same base path the
        // completion receiver builds with getExternalStoragePublicDirectory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
        request.setTitle("发现星河商城新版本");
        request.setDescription("正在为您下载中...");
        // The system carries out the download, and its end is reported by an
        // ACTION_DOWNLOAD_COMPLETE broadcast.
        downloadId = downloadManager.enqueue(request);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent. With nothing to download, the service asks
        // not to be restarted again.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        /*****启动下载******/
        String apkUrl = null;

        // Notify mode: the version string is used in the notification text, and
        // NotificationManager is fetched only in this mode, the only mode that uses it.
        if (intent.getBooleanExtra("NOTI_AFTER_DOWNLOAD", false)) {
            //完成后通知栏提示
            notifyOnComplete = true;
            apkVersion = intent.getStringExtra("APK_VERSION");

            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (notifyOnComplete) {
                    // 下载好的文件的安装包
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is needed because the installer is started from a service or
                    // receiver context rather than an activity.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String SDCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + "/"
                            + apkFileName;
                    installIntent.setDataAndType(
                            Uri.fromFile(new File(SDCardPath)),
                            "application/vnd.android.package-archive");

                    // The install intent is wrapped so it fires only when the user taps the
                    // notification, not when the download ends.
                    PendingIntent contentIntent = PendingIntent
                            .getActivity(context, 0, installIntent, 0);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext())
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);
                    builder.setContentTitle("星河商城更新通知");

                    builder.setTicker("已为您下载更新星河商城最新版本"
                            + apkVersion);
                    builder.setContentText(apkVersion + "新版本已完成下载，点击安装");

                    builder.setContentIntent(contentIntent);
                    Notification notification = builder.build();
                    // In this branch the service keeps running after posting the notification.
                    // Only the direct-install branch stops it.
                    notificationManager.notify(notificationId, notification);

                } else {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    installIntent.setDataAndType(
                            Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    + "/"
                                    + apkFileName)),
                            "application/vnd.android.package-archive");
                    // Opens the installer immediately and then stops the service, whose onDestroy
                    // unregisters this receiver.
                    startActivity(installIntent);

                    stopSelf();
                }
            }
        };

        // 响应下载完成广播
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        apkUrl = intent.getStringExtra("APK_URL");
        startDownload(apkUrl);

        // Sticky, so the system may recreate the service after killing it. Such a recreation
        // arrives with a null intent and is handled by the check above.
        return Service.START_STICKY;
    }
}
