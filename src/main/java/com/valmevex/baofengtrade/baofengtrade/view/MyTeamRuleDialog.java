/*
 * Fetches a prompt message of a given type from the server as soon as the dialog is constructed
 * and shows it in an embedded WebView. Depending on ruleType, the message is loaded either as a
 * page URL or as inline HTML. The constructors set userId and ruleType, send the request, then
 * build the views, so the reply handler relies on the webView that initView assigns. Confirm and
 * close taps go to the caller's listener, and dismissing the dialog destroys the WebView.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptMsgRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptResponse;

public class MyTeamRuleDialog extends Dialog implements NetworkView{

    /**
     * 对话框确认关闭监听
     */
    public interface OnTeamDialogBtnClickListener {
        /**
         * 确认按钮的点击事件
         */
        void onConfirm();

        /**
         * 关闭按钮的点击事件
         */
        void onClose();


    }

    private Context context; // 上下文

    private OnTeamDialogBtnClickListener listener; // 确认取消监听
    private WebView webView;
    private WebSettings webSettings;
    private PresenterServiceData presenter;
    /**
     * Read from preferences at construction, defaulting to 0; the three-argument constructor
     * overwrites it before the request is built.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);

    private ProgressBar progressBar;

    public MyTeamRuleDialog(Context context) {
        super(context);
        this.context=context;
        // The one-argument form always requests type 5 and leaves ruleType at 0, so its reply is
        // loaded as a URL.
        requestRule(5);
        initView(); // 初始化view
    }

    public MyTeamRuleDialog(Context context, int ruleType, int userId) {
        super(context);
        this.context=context;
        this.userId = userId;
        // Both fields are assigned before requestRule, so the request and the later onResult see
        // the caller's values.
        this.ruleType = ruleType;
        requestRule(ruleType);
        initView(); // 初始化view
    }

    private void initView() {
        // 界面使用view的方式设置
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_team_rule, null);
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        TextView tvSure=(TextView) view.findViewById(R.id.btnDialogSure);
        ImageView ivExit=(ImageView)findViewById(R.id.ivDialogExit);
        webView = (WebView)findViewById(R.id.wvMyTeamRule);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);

        setupWebView();
        ivExit.setOnClickListener(new View.OnClickListener() {
            /**
             * 取消的点击事件
             */
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnTeamDialogBtnClickListener
                // must be called before the buttons are tapped; neither tap dismisses the dialog
                // itself.
                listener.onClose();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            /**
             * 确定的点击事件
             */
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    private void requestRule(int type){
        GetPromptMsgRequest request = new GetPromptMsgRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.type = type;
        request.UserID = userId;
        presenter = new PresenterServiceData(context);
        presenter.setView(this);
        // Only the send is guarded: an exception from it is printed and swallowed, which leaves
        // the WebView empty.
        try {
            presenter.sendGetPromptMsg(request);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void configWebView(WebView webView){
        // A fully transparent background lets the dialog's own layout show through while the page
        // loads.
        webView.setBackgroundColor(Color.argb(0,0,0,0));
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置webview推荐使用的窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        //是否可缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setBlockNetworkImage(true);//阻塞加载网络图片
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setAppCacheEnabled(true);//开启 application Cache 功能
        // Settings applied more than once keep their last value. Network images end up allowed,
        // and built-in zoom ends up on with its on-screen controls hidden.
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        //不支持多窗口  默认 false
        webSettings.setSupportMultipleWindows(false);
        //启用地理位置
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.setWebChromeClient(new WebChromeClient() {
            //显示网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            //显示网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);//设置进度值
                // Values below 100 show the bar and exactly 100 hides it, so it disappears when
                // loading completes and reappears on the next load.
                if (progressBar != null && newProgress != 100) { // 加载中
                progressBar.setVisibility(View.VISIBLE);
                } else if (progressBar != null) {
                    progressBar.setVisibility(View.GONE); // 消失
                }
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            //在当前WebView中打开页面上的链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                // Returning true after loading the URL here keeps link navigation inside this
                // WebView instead of handing it to another app.
                return true;
            }
        });
    }

    private void setupWebView(){
        configWebView(webView);
    }

    /**
     * 设置确认取消监听
     *
     * @param listener 监听器
     */
    public void setOnTeamDialogBtnClickListener(OnTeamDialogBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        GetPromptResponse response = (GetPromptResponse)result;
        // A null or empty PromptMsg leaves the WebView as it was.
        if (response.PromptMsg != null && !response.PromptMsg.equals("")){
            String url = response.PromptMsg;
            // With ruleType 10 the message is treated as an HTML document and passed to loadData;
            // every other type treats it as an address for loadUrl.
            if (ruleType == 10){ // ruleType == 10时，返回的是HTML内容

                this.webView.getSettings().setDefaultTextEncodingName("UTF -8");// 设置默认编码
                webView.loadData(url,"text/html; charset=UTF-8",null);

            }else
                webView.loadUrl(url);
        }
    }

    /**
     * Failures are ignored, and the dialog stays open with an empty page.
     */
    @Override
    public void onError(String error, int requestCode, int errorCode) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        webView.getSettings().setBuiltInZoomControls(true);
        // The WebView is destroyed after the window is dismissed and must not be used afterwards,
        // so a dismissed instance should not be reused.
        webView.destroy();
    }

    /**
     * Although it is declared last, this field initializer runs before any constructor body, so
     * the constructor's assignment is the one that stays.
     */
    private  int ruleType = 0; // 默认为0
}
