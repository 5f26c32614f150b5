/*
 * Base class shared by every screen. A subclass's onCreate first passes through this window setup,
 * base layout and registration with MyApplication. Subclasses supply initData and initView and
 * call them themselves.
 */
package com.valmevex.baofengtrade.baofengtrade.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.baofengtrade.view.LoadingDialog;

/**
 * Base for screens. It registers with MyApplication, reports resume and pause to MobclickAgent and
 * to MyApplication's foreground flag (read when a push is routed),
 * drops rapid taps and pins the font scale. The NetworkView callbacks are empty for subclasses to
 * override.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetworkView {
    private static String TAG = BaseActivity.class.getSimpleName();

    /**
     * Only the most recently created loading dialog is kept, and hideLoading() dismisses that one.
     */
    private LoadingDialog loadingDialog;
    protected boolean intercepting = false;

    @Override
    public void onResult(Object obj, int action) {

    }

    @Override
    public void onError(String error, int action, int flag) {

    }


    /**
     * Not called here. LinkPageActivity, for example, calls initData() and then initView() from
     * its own onCreate().
     */
    protected abstract void initData();

    protected abstract void initView();

    protected void onReload() {
    }

    /**
     * 显示提示对话框
     *
     * @param title     标题
     * @param content   内容
     * @param btnString 按钮
     */
    protected void showHintDialog(String title, String content, String btnString) {
        // A finishing activity has no usable window to attach a dialog to, so the dialog is
        // skipped.
        if (!isFinishing()) {
            final HintDialog dialog = new HintDialog(this, title, content, btnString);
            // Both buttons only dismiss the dialog, so it is purely informational.
            dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

            });
            dialog.show();

        }
    }

    /**
     * 用户点击过快拦截
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        // Only the down event is checked. If it is dropped, the views never start a gesture, and
        // the later move/up events go nowhere useful.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (BaseTools.isFastClick(2)) {
                intercept = true;
                Log.d(TAG, "用户点击过快，已拦截");
            }
        }
        if (!intercept) {
            // Returning true when intercepted reports the event as consumed without passing it to
            // any view.
            intercept = super.dispatchTouchEvent(ev);
        }
        return intercept;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A subclass that calls setContentView() again replaces this base layout.
        setContentView(R.layout.activity_return);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setForeground(false);
        //友盟统计
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setForeground(true);
        //友盟统计
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }


    public void showLoading() {
        // Repeated calls in quick succession are ignored, so a burst of requests opens at most one
        // dialog.
        if (BaseTools.isFastClick(1)) {
            return;
        }
        // A new dialog is made only when none is showing, which stops dialogs from stacking.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this,
                    R.style.CommProgressDialog);
            if (!isFinishing())
                loadingDialog.show();
        }

    }


    public void hideLoading() {
        // Does nothing if showLoading() has never created a dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //禁止app字体大小跟随系统字体大小调节
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        // The default configuration has a font scale of 1.0, so text size ignores the system font
        // setting. It is reapplied on every getResources() call.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
