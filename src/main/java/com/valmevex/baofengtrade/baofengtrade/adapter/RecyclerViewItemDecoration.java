/*
 * Gives every RecyclerView item a bottom offset of 10 pixels and none on the other sides, which
 * spaces the rows apart.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description : RecyclerView特殊处理，Item一些设置
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 10);
    }
}
