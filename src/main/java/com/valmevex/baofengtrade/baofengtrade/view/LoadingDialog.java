/*
 * A progress dialog with no progress value that draws its own loading layout; the back key can
 * cancel it, but touches outside cannot.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.valmevex.baofengtrade.baofengtrade.R;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false); // 表示对话框以外事件不可取消
        setCancelable(true); // 表示后退键可以取消
        setIndeterminate(true); // 创建此类的进度条表示正在处理某事,无进度
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so this layout replaces the default content when the dialog is first
        // shown.
        setContentView(R.layout.fragment_loading_dialog);
    }
}
