/*
 * A single float, offset, is the whole state. Drags change it directly, while flings, taps and
 * releases give a target cover to the Scroller, which works in pixels (offset × spacing);
 * computeScroll reads the Scroller back into offset on every frame. onDraw turns offset into the
 * position, size and opacity of up to five covers around the rounded centre. spacing converts
 * between pixels and covers everywhere, so all motion scales with the view's width.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 封面流：the adapter's bitmaps side by side, the centred one largest, its neighbours smaller and
 * fainter to each side. Drag or fling moves it, a tap on a side cover brings that one to the
 * centre, and it always comes to rest with one cover centred. Every draw asks the adapter for the
 * centred cover last: TradeFragment takes the last position asked for as the chosen period.
 */
public class CoverFlowView<T extends CoverFlowAdapter> extends View {
    /**
     * Covers drawn on each side of the centred one.
     */
    private static final int SIDE_COVERS = 2;

    private T adapter;
    /**
     * Centred position in covers; fractional while moving.
     */
    private float offset;
    private final Scroller scroller;
    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused for every cover, so drawing allocates nothing per frame.
     */
    private final RectF rect = new RectF();

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running snap or fling, so a finger that lands mid-motion holds the
                // covers where they are.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking over the gesture once a drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, which raises offset and brings
                // the next cover towards the centre; for example, a 150 px drag with spacing 300
                // moves half a cover.
                offset = clamp(offset + distanceX / spacing());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A quarter of the fling speed in pixels, turned into covers: width 1000 gives
                // spacing 300, so a leftward fling of -2400 px/s lands 2400 / 4 / 300 = 2 covers
                // on.
                scrollToCover(Math.round(offset - velocityX / 4 / spacing()));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap's distance from the centre, counted in covers: at x 850 in a 1000 px
                // view it is 350 / 300 ≈ 1.17, which rounds to the next cover on the right.
                scrollToCover(Math.round(offset + (e.getX() - getWidth() / 2f) / spacing()));
                return true;
            }
        });
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * Starts at the first cover, which is asked for at once so that it counts as chosen even
     * before the first draw.
     */
    public void setAdapter(T adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        offset = 0;
        if (adapter != null && adapter.getCount() > 0) {
            adapter.getBitmap(0);
        }
        invalidate();
    }

    private int spacing() {
        // At least 1, so the divisions by spacing stay defined before layout, while the width is
        // still 0.
        return Math.max(1, getWidth() * 3 / 10);
    }

    private float clamp(float position) {
        // Keeps offset between the first and the last cover; with 5 covers, 6.3 becomes 4 and -0.2
        // becomes 0.
        return Math.max(0, Math.min(position, adapter.getCount() - 1));
    }

    private void scrollToCover(int index) {
        int from = Math.round(offset * spacing());
        // Runs for 300 ms from the current pixel position to the clamped target, so a fling past
        // either end stops at the first or last cover.
        scroller.startScroll(from, 0, Math.round(clamp(index) * spacing()) - from, 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = (float) scroller.getCurrX() / spacing();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        // A drag that ends without a fling snaps to the nearest cover.
        if (!detector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            scrollToCover(Math.round(offset));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // The count may have changed since the last draw.
        offset = clamp(offset);
        int centre = Math.round(offset);
        // Far covers first so that nearer ones lie over them; the centred one last of all.
        for (int d = SIDE_COVERS; d > 0; d--) {
            drawCover(canvas, centre - d);
            drawCover(canvas, centre + d);
        }
        drawCover(canvas, centre);
    }

    private void drawCover(Canvas canvas, int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        Bitmap bitmap = adapter.getBitmap(position);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float distance = Math.abs(position - offset);
        // The centred cover fills the height or 45% of the width, whichever comes first.
        float fit = Math.min(getWidth() * 0.45f / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight())
                * Math.max(0.4f, 1 - 0.25f * distance);
        // Covers sit one spacing apart from the view's centre, shifted by the fractional part of
        // offset while moving.
        float centreX = getWidth() / 2f + (position - offset) * spacing();
        float halfW = bitmap.getWidth() * fit / 2, halfH = bitmap.getHeight() * fit / 2;
        rect.set(centreX - halfW, getHeight() / 2f - halfH, centreX + halfW, getHeight() / 2f + halfH);
        // Distance 1 gives 65% opacity, about 165 of 255; distance 2 reaches the 30% floor.
        paint.setAlpha((int) (255 * Math.max(0.3f, 1 - 0.35f * distance)));
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
