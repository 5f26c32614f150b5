/*
 * Sets up the data layer. The constructor keeps the context through a weak reference, builds a
 * Retrofit NetworkAPI, and opens the user and trade preference managers under two separate file
 * names. The API sits in a static field: getNetworkApi builds it lazily if no engine has been
 * constructed, and each new ModelEngine rebuilds it with the current server choice.
 */
package com.valmevex.baofengtrade.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.litesuits.orm.LiteOrm;
import com.valmevex.baofengtrade.model.Cache.DataBase.LiteOrmManage;
import com.valmevex.baofengtrade.model.Cache.Files.MemoData;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Interface.NetworkAPI;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModelEngine {
    private static NetworkAPI networkApi = null;//定义网络接口
    private static WeakReference<Context> contextRef = null;
    /**
     * Read only when initNetworkApi runs, so setUseMainServer changes the base URL only for the
     * next build, such as the next constructor call or the first lazy getNetworkApi.
     */
    private static boolean useMainServer = true; // 主备服务器标志位，默认使用主服务器
    private SharedPreferencesUserMgr userPrefs = null;
    private SharedPreferencesTradeMgr tradePrefs = null;
    private MemoData memoData = null;
    private LiteOrmManage dbManager = null;
    private LiteOrm liteOrm = null;

    public ModelEngine(Context context) {
        contextRef = new WeakReference<>(context);
        init();
    }

    public static NetworkAPI getNetworkApi() {
        if (networkApi == null) {
            // The second null check inside the lock stops concurrent first callers from building
            // two instances.
            synchronized (NetworkAPI.class) {
                if (networkApi == null) {
                    initNetworkApi();
                }
            }
        }

        return networkApi;
    }

    public static void setUseMainServer(boolean flag) {
        useMainServer = flag;
    }

    private void init() {
        initNetworkApi();
        initPrefs();
    }

    private void initPrefs() {
        // contextRef.get() is non-null here because the constructor's own parameter still
        // references the context.
        userPrefs = new SharedPreferencesUserMgr(contextRef.get(), "baofengtrade");
        tradePrefs = new SharedPreferencesTradeMgr(contextRef.get(), "baofengtrade4trade");
    }

    private static void initNetworkApi() {
        //定制日志
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // BASIC logs request and response lines with status and timing, but not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //添加拦截器
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Rebuilds the request without changes and forwards it, so requests leave
                        // exactly as the caller built them.
                        Request request = chain.request().newBuilder()
                                .build();
                        return chain.proceed(request);
                    }
                });

        // Lenient Gson accepts loosely formed JSON such as unquoted names. The RxJava adapter lets
        // NetworkAPI methods return Observables. When the property is set, it replaces the
        // useMainServer choice entirely.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client.build())//OKhttpClient对象
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)//回调在主线程执行 (Android 上的默认, JVM 上也一样)
                .baseUrl(System.getProperty("baofengtrade.server", useMainServer ? "http://appapi.main.example/" : "http://appapi.backup.example/"))//网络地址, 可由系统属性 baofengtrade.server 指定
                .addConverterFactory(GsonConverterFactory
                        .create(new GsonBuilder()
                                .setLenient()
                                .create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Overwrites the shared instance; callers that cached an earlier NetworkAPI keep its old
        // base URL.
        networkApi = retrofit.create(NetworkAPI.class);

    }
}
