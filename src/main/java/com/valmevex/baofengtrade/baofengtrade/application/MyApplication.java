/*
 * Sets up the app process once at start: logging, analytics, the model layer, shared tools, the X5
 * web core, crash capture and push messaging, in that order. It keeps a static self-reference that
 * screens reach through getInstance(). It also holds the shared screen state: a list of open
 * activities, the current main screen and a foreground flag. BaseActivity updates that state from
 * its lifecycle callbacks. finishAllActivities() closes every tracked screen at once.
 */
package com.valmevex.baofengtrade.baofengtrade.application;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.valmevex.baofengtrade.appbase.Interface.ModelInit;
import com.valmevex.baofengtrade.appbase.crush.CrashHandler;
import com.valmevex.baofengtrade.appbase.crush.crushTool.LogUtils;
import com.valmevex.baofengtrade.appbase.manager.ModelInitImpl;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.service.GeTuiIntentService;
import com.valmevex.baofengtrade.baofengtrade.service.GeTuiService;
import com.valmevex.baofengtrade.model.ModelEngine;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate(), so getInstance() returns null until the framework has run onCreate()
     * on this object.
     */
    private static MyApplication instance;
    private String tag = MyApplication.class.getSimpleName();
    public static MyApplication getInstance(){
        return instance;
    }

    private ModelInit modelInit;


    private void initLogger() {
        Logger.init("BaoFengTrade");//初始化日志工具
    }

    private void initAnalytics() {
        // Turns off automatic per-activity page tracking. BaseActivity and BaseFragment then
        // report page start and end by hand.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }


    /**
     * Filled by BaseActivity.onCreate() and emptied by its onDestroy(), so it holds the screens
     * created but not yet destroyed.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    private Activity currentActivity;

    public void addActivity(Activity activity) {
        // Only an activity whose class name contains "MainActivity" becomes current, so
        // getCurrentActivity() is null until such a screen registers. It does not follow whichever
        // screen opened last.
        if (activity!=null && activity.getLocalClassName().contains("MainActivity"))
            currentActivity=activity;
        activities.add(activity);
    }
    /**
     * Starts true, and BaseActivity flips it in onPause/onResume. Leaving one screen for another
     * calls onPause before the next onResume, so the flag ends true.
     */
    private boolean foreground=true;
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
    public Activity getCurrentActivity() {
        return currentActivity;
    }
    public void removeActivity(Activity activity) {
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public boolean isForeground() {
        return foreground;
    }
    public void finishAllActivities(){
        try{
            // finish() only asks each screen to close. Their onDestroy(), and so removeActivity(),
            // run later.
            for(Activity activity:activities){
                if(activity!=null)
                    activity.finish();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        initLogger();
        LogUtils.setLogLevel(1);
        initAnalytics();

        // Set before ModelInitImpl is built, because it is handed the instance.
        instance=this;
        ModelEngine.setUseMainServer(false);

        modelInit = new ModelInitImpl(instance);
        modelInit.initModel();

        BaseTools.init(this);

        // x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // isX5Core reports whether the X5 core loaded rather than the system WebView.
                Log.e("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        TbsDownloader.needDownload(getApplicationContext(),false);
        // The listener is registered before initX5Environment() so the core's download and install
        // progress is logged.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int errorCode) {
                Log.d("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int errorCode) {
                Log.d("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.d("app", "onDownloadProgress:" + progress);
            }
        });
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

        //捕捉异常
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        //注册个推
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
        // Push payloads are delivered to GeTuiIntentService, while GeTuiService is passed as the
        // push service.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
