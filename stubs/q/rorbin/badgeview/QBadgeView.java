// Stands in for QBadgeView (q.rorbin.badgeview): draws a number in a red circle over its target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Puts the target and this badge together in a frame that takes the target's place. */
    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        container.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
        return this;
    }

    /** 0 hides the badge, a negative number shows a plain dot, more than 99 shows "99+". */
    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    /**
     * Any gravity is accepted and placed by Gravity.apply, while QBadgeView throws
     * IllegalStateException for a gravity outside its supported corner, edge and center
     * combinations.
     */
    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) {
            return;
        }
        String text = badgeNumber < 0 ? "" : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        float density = getResources().getDisplayMetrics().density;
        int height = badgeNumber < 0 ? (int) (8 * density) : (int) (textPaint.getTextSize() + 6 * density);
        int width = Math.max(height, (int) (textPaint.measureText(text) + 8 * density));
        Rect bounds = new Rect();
        Gravity.apply(badgeGravity, width, height, new Rect(0, 0, getWidth(), getHeight()), bounds,
                getLayoutDirection());
        canvas.drawRoundRect(new RectF(bounds), height / 2f, height / 2f, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2,
                textPaint);
    }
}
