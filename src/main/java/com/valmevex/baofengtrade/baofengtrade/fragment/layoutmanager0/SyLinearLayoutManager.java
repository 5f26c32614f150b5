/*
 * Makes a RecyclerView size itself to its content by measuring every item during onMeasure. Each
 * item goes through measureChild, which fills the shared childSize array. Vertical lists add up
 * item heights and take the width from item 0; horizontal ones add up widths and take the height
 * from item 0. Layout itself is left to LinearLayoutManager.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义LinearLayoutManager
 */
public class SyLinearLayoutManager extends LinearLayoutManager {
    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    public SyLinearLayoutManager(Context context, int orientation,
                                   boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private final int[] sizeBuffer = new int[2];
    private int defaultSize = 100;
    /**
     * Scratch array reused for every item; an item that throws or yields no view keeps the
     * previous item's values, so it is counted at that size.
     */
    private int[] childSize = new int[2];

    /**
     * Measures the item at position and writes its width plus side margins into result[0] and its
     * height plus top and bottom margins into result[1]. The sum getPaddingTop() + getPaddingBottom() is the padding
     * argument. If no view comes back, result keeps its old values.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] result) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            child.measure(widthSpec, ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height));
            result[0] = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            result[1] = child.getMeasuredHeight() + params.bottomMargin
                    + params.topMargin;
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        Log.d("state:", state.toString());
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); ++i) {
            try {
                // The child height spec is UNSPECIFIED, so getChildMeasureSpec lets a wrap_content
                // item take its natural height and a fixed-height item keep its set height.
                measureChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0)
                    height = childSize[1];
            } else {
                // Example, vertical: items of 40, 60 and 50 pixels including margins give a height
                // of 150, and the width is item 0's.
                height = height + childSize[1];
                if (i == 0)
                    width = childSize[0];

            }
        }
        // Only EXACTLY replaces the summed height with the given size; the fall-through into the
        // empty cases does nothing, so AT_MOST and UNSPECIFIED keep the summed content height.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // 宽度直接沿用传入的测量规格
        setMeasuredDimension(widthSpec, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
