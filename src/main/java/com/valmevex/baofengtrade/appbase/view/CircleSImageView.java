/*
 * Draws the ImageView's normal content through a circular clip fitted inside the padding box.
 * onDraw rebuilds the circle on every draw from the current size and padding, so the circle
 * follows layout and padding changes.
 */
package com.valmevex.baofengtrade.appbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ================================================
 * 圆形 ImageView: 图片按内容区内切圆裁剪
 * ================================================
 */
public class CircleSImageView extends ImageView {
    /**
     * Reused across draws so that onDraw allocates no Path; it is reset before each use.
     */
    private final Path clipPath = new Path();

    public CircleSImageView(Context context) {
        super(context);
    }

    public CircleSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        // The circle is centred in the content box with half the shorter side as radius; 200 by
        // 100 content with left padding 10 gives centre x 110 and radius 50.
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // save and restore bracket the clip so that it applies only to the superclass drawing in
        // between.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
