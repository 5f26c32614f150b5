/*
 * Shows a frameless translucent loading dialog whose text comes from the "msg" argument, and
 * refuses a second show while a fragment under the same tag is still added.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;

/**
 * 所有的提示 加载的Fragment
 */

public class FragLoading extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_dialog, container, false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A fragment already registered under this tag blocks a second show unless isAdded() is false
        // for it.
        Fragment prev = manager.findFragmentByTag(tag);
        // 判断当前有木有显示的
        if (prev == null || !prev.isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view exists once this call returns; arguments must be set before showing, since
        // getArguments() is dereferenced next.
        super.onActivityCreated(savedInstanceState);
        ((TextView) getView().findViewById(R.id.progress_message)).setText(getArguments().getString("msg"));
    }
}
