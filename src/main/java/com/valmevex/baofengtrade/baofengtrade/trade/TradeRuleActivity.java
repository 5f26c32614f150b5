/*
 * Shows a web page whose address comes from the server. onCreate first binds the views and
 * configures the WebView. It then sends a prompt request of type 8 with the stored user id through
 * PresenterServiceData. The reply comes back in onResult, which loads the returned PromptMsg as a
 * URL. The progress bar follows page loading, and the back key first steps back through the
 * WebView's history before it closes the screen.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptMsgRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptResponse;

/**
 * 交易规则
 */
public class TradeRuleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initView and read by onResult, onKeyDown and onDestroy, so it must be bound
     * before the server reply can arrive.
     */
    private WebView webView;
    private WebSettings webSettings;

    private PresenterServiceData presenter;

    private RelativeLayout backLayout;

    private int userId;

    private ProgressBar progressBar;

    public TradeRuleActivity() {
        // Read once, when the activity is constructed; if no "UserID" is stored, 0 is used and
        // sent with the request.
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    }

    /**
     * 请求提示信息，返回的 PromptMsg 为要加载的网页地址
     */
    private void requestPrompt(int type) {
        // Each request carries the current timestamp, the page type asked for and the user id read
        // at construction.
        GetPromptMsgRequest request = new GetPromptMsgRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.type = type;
        request.UserID = userId;

        // A new presenter is made for each request, with this activity as its view, so the reply
        // is delivered to onResult below.
        presenter = new PresenterServiceData(this);
        presenter.setView(this);

        // If sending throws, the exception is only printed; onResult is never called, so the
        // WebView stays empty.
        try {
            presenter.sendGetPromptMsg(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }


    private void configureWebView(WebView wv) {

        // The alpha of 0 makes the WebView background fully transparent, so the layout behind it
        // shows until the page paints.
        wv.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webSettings = wv.getSettings();
        webSettings.setUseWideViewPort(true);// 设定视图的宽度自动适应手机的宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);// 设定是否加载JavaScript,加载 JavaScript 有安全隐患
        webSettings.setBuiltInZoomControls(false);// 设定是否开启 Zoom 缩放功能
        webSettings.setDisplayZoomControls(false); // 设定 WebView 是否需要在webview上加浮动的缩放按钮
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设定WebView加载网页的优先级,HIGH 优先级高，LOW 低，NORMAL 正常
        // Later calls override earlier ones here: images are unblocked again at 87, and built-in
        // zoom controls end up enabled at 93.
        webSettings.setBlockNetworkImage(true);// 设定 WebView 是否阻塞网页图片
        // 缓存设置,LOAD_DEFAULT 优先从网络获取并按cache-control指示缓存, LOAD_CACHE_ELSE_NETWORK   优先从cache获取, LOAD_NO_CACHE   从网络获取不缓存,
        //LOAD_CACHE_ONLY  只从缓存获取
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);// 设定是否使用DOM存储,存储数据到本地
        webSettings.setAppCacheEnabled(true); // 设定是否使用缓存类
        webSettings.setBlockNetworkImage(false);// 不再阻塞网页图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设定是否脚本可以打开新窗口
        webSettings.setAllowFileAccess(true);// 设定是否允许 WebView 使用进行文件操作
        webSettings.setAllowFileAccess(true);// 启用或禁用访问文件数据
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);// 设定是否支持缩放，要不要支持WebView的缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);// 通过 viewport 的标签来解析html 的布局
        webSettings.setSupportMultipleWindows(false);// 设定是否支持多窗口,如果设置了setSupportMultipleWindows(true) ,那必须设定WebChromeClient(值不为空)
        webSettings.setGeolocationEnabled(true);// 指定启用或禁用定位
        webSettings.setBlockNetworkImage(false);// 不阻塞网页图片
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);// 插件按需加载
        // 以下为关于类的调用设定
        wv.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

                progressBar.setProgress(progress);
                // The bar stays visible for any progress below 100 and is hidden once loading
                // reaches 100.
                if (progressBar != null && progress != 100) {
                    progressBar.setVisibility(View.VISIBLE); // 显示加载进度
                } else if (progressBar != null) {
                    progressBar.setVisibility(View.GONE); // 隐藏加载进度

                }
            }

            public void onReceivedTitle(WebView view, String title) {
            } // 接收标题

        });

        wv.setWebViewClient(new WebViewClient() {
            // Every link the page follows is loaded in this same WebView; returning true stops the
            // default handling from opening it elsewhere.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
    }

    private static Intent createIntent(Context context){
        return new Intent(context, TradeRuleActivity.class);
    }

    private void initWebView() {

        configureWebView(webView); // 设定各类参数
    }

    @Override
    public void onResult(Object result, int reqCode) {
        super.onResult(result, reqCode);

        // The result is cast to GetPromptResponse; a null or empty PromptMsg leaves the WebView
        // without a page.
        GetPromptResponse response= (GetPromptResponse)result;
        if (response.PromptMsg != null && !response.PromptMsg.equals("")) {
            webView.loadUrl(response.PromptMsg);
        }
    }

    @Override
    protected void initData() {
        // Requests prompt type 8; the PromptMsg in the reply is used as the page address.
        requestPrompt(8);
    }

    @Override
    protected void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);

        webView = (WebView) findViewById(R.id.wvAboutUs);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        initWebView();
    }

    @Override
    protected void onReload() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBack:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_rule);

        // initView runs before initData so that webView exists when the reply is handled, and
        // onReload attaches the back click after rlBack has been found.
        initView();
        initData();
        onReload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only if initView found it, so its page and resources are
        // released with the activity.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            // 销毁WebView
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // When the page has history, the back key goes back one page and the event counts as
        // handled; otherwise back finishes the activity, and every key is passed to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // 返回键退回
            webView.goBack();
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();// 关闭页面
            }
            handled = super.onKeyDown(keyCode, event);

        }

        return handled;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
