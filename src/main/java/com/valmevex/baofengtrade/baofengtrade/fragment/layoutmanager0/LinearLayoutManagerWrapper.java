/*
 * A LinearLayoutManager whose layout pass prints an IndexOutOfBoundsException thrown inside it and
 * drops it instead of letting it propagate.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager，布局时数据已被整体替换（Inconsistency detected）不崩溃
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
