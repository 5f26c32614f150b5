/*
 * A RelativeLayout that lays out itself and its children as a square whose side is the width it is
 * given.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = getDefaultSize(0, widthMeasureSpec);
        int defaultHeight = getDefaultSize(0, heightMeasureSpec);
        // This first pass only settles the width the parent allows.
        setMeasuredDimension(defaultWidth, defaultHeight);

        int childWidthSize = getMeasuredWidth();//获取当前RelativeLayout的宽度
        int childHeightSize = getMeasuredHeight();//获取当前RelativeLayout的高度

        // 宽高都使用宽度，保持正方形
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Both specs become EXACTLY that width, so a layout given 300 px of width gets a 300 by
        // 300 measure, whatever height was asked for.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
