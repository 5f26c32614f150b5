/*
 * Shows one web page full screen in the embedded WebView, with the page's own title in the bar and
 * a progress bar while it loads. Callers build the Intent with createIntent, open or startIfValid,
 * and onCreate then sets up the views, loads the address that getUrl gives and wires the back row.
 * Subclasses change only getUrl to take the address from elsewhere. Followed links and the back
 * key both stay within the same WebView, whose history the back key walks before the screen
 * closes.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;

/**
 * 网页：广告、推送和积分商城的地址。The URL travels in the extra "url"; the title bar shows the
 * page's title.
 */
public class BannerActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    private ProgressBar progressBar;

    private TextView titleText;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static void open(Context context, String url) {
        context.startActivity(createIntent(context, url));
    }

    /**
     * Opens only an http or https address; a banner without a link does nothing.
     */
    public static void startIfValid(Context context, String url) {
        // The prefix test is case-sensitive, and a null url is simply ignored, so a banner's link
        // field can be passed as it is.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            open(context, url);
        }
    }

    /**
     * 要加载的网页地址
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        initView();
        initData();
        onReload();
    }

    @Override
    protected void initData() {
        // A null or empty address loads nothing and leaves the page blank; initView must run
        // first, because webView is only set there.
        String url = getUrl();
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.tvWebTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        webView = (WebView) findViewById(R.id.wvBanner);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Hidden once progress reaches 100, so it shows only while a page is still
                // loading; each new load shows it again from its first progress report.
                progressBar.setVisibility(progress != 100 ? View.VISIBLE : View.GONE);
            }

            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
        // Links open inside this page.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps every followed link in this
                // WebView, so it enters the history that onKeyDown walks back through.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onReload() {
        findViewById(R.id.rlBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlBack) {
            finish();
        }
    }

    /**
     * Back steps through the page history first, then closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
