package com.valmevex.baofengtrade.baofengtrade.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;

/**
 * Fragment with lazy loading. loadData runs once when getUserVisibleHint() is true and the view is
 * flagged as created. onDestroyView() clears both flags so it can run again.
 */
public class BaseFragment extends Fragment implements NetworkView {

    public Activity mActivity;
    public boolean isLoaded = false;
    private boolean isVisibleToUser;
    private boolean isViewCreated;

    /**
     * isLoaded is set before loadData, so a nested lazyLoad call skips the load.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && !isLoaded && isViewCreated) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onResult(Object obj, int action) {
    }

    @Override
    public void onError(String error, int action, int flag) {
    }

    /**
     * 显示提示对话框
     *
     * @param title     标题
     * @param content   内容
     * @param btnString 按钮
     */
    protected void showHintDialog(String title, String content, String btnString) {
        // mActivity is only set in onCreate(). Calling this before then throws NullPointerException.
        if (!mActivity.isFinishing()) {
            final HintDialog dialog = new HintDialog(mActivity, title, content, btnString);
            // Not cancelable, unlike the BaseActivity version, so only the buttons close it.
            dialog.setCancelable(false);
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    protected void loadData() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both the stored flag and the lazyLoad attempt follow getUserVisibleHint(), not the passed value.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }

    //重置加载状态
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, lazyLoad can run loadData again once isViewCreated is set again.
        isLoaded = false;
        isViewCreated = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
