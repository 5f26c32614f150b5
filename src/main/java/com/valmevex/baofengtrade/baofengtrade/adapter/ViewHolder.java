/*
 * Inflates a list row's layout once and tags the root view with its holder, so that a recycled
 * ListView row gives back the same holder.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description : 简单的ViewHolder，用于ListView item
 */
public class ViewHolder {
    private View rootView;//item 根View
    private int viewType;
    public ViewGroup parent;
    private SparseArray<View> views = null;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int viewType) {
        this.parent = parent;
        this.viewType = viewType;
        if (views == null) {
            views = new SparseArray<>();

        }
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView.setTag(this);

    }

    public static ViewHolder getHolder(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int viewType) {
        // A non-null convertView must have been built here, because its tag is cast back to
        // ViewHolder. On reuse, layoutId and viewType are ignored.
        return convertView == null ? new ViewHolder(context, parent, layoutId, viewType) : (ViewHolder) convertView.getTag();
    }

    public View getRootView() {
        return rootView;
    }
}
