/*
 * Draws getOpen() of each quote as a line over LineView's grid, fills the area between that line
 * and the bottom of the plot, and marks currentQuote with a dot. updateRange takes the price range
 * from the opening values and the time range from the first quote to the last. As a result, the
 * earliest quote sits at x 0 and the latest at the right edge of the plot area. Time labels come
 * from the quotes' own times, taking every fourteenth one counted back from the newest.
 */
package com.valmevex.baofengtrade.baofengtrade.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.utils.UiUtil;
import com.valmevex.baofengtrade.model.Utils.TimeUtil;
import com.valmevex.baofengtrade.model.bean.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of getOpen() against getTime() for every quote, filled underneath and ending at currentQuote with
 * a dot.
 */
public class TimeLineView extends LineView {
    private Paint quoteLinePaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint dotPaint = new Paint();
    private final float dotRadius = UiUtil.dpToPx(5);
    private int fillColor = 0;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute index 0 of the styleable is read as the fill colour, falling back to the given
        // literal when it is unset. This has to happen before initPaints, which copies fillColor
        // into fillPaint.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimeLineView);
        fillColor = array.getColor(0, Color.parseColor("#17ffc73c"));
        array.recycle();

        initPaints();
    }

    /**
     * get y pixel according to quote value
     */
    private float quoteY(Quote quote) {
        return valueToY(quote.getOpen());
    }

    /**
     * get x pixel according to quote's time
     */
    private float quoteX(Quote quote) {
        return timeToX(quote.getTime());
    }

    private void initPaints() {
        quoteLinePaint.setStrokeWidth(strokeWidth);
        quoteLinePaint.setColor(Color.parseColor("#bd9532"));
        quoteLinePaint.setAntiAlias(true);
        quoteLinePaint.setStrokeCap(Paint.Cap.ROUND);
        quoteLinePaint.setStyle(Paint.Style.STROKE);

        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        backgroundPaint.setColor(Color.parseColor("#151517"));

        dotPaint.setColor(Color.parseColor("#FFC73C"));
    }

    @Override
    protected String formatTime(long time) {
        return TimeUtil.formatHourMinute(time);
    }

    @Override
    protected void updateRange() {
        // Unlike the candle chart, the x range comes from the quotes themselves, from the earliest
        // getTime() to the latest.
        for (Quote quote : quotes) {
            if (quote.getOpen() > maxPrice) {
                maxPrice = quote.getOpen();
            }
            if (quote.getOpen() < minPrice) {
                minPrice = quote.getOpen();
            }
            if (quote.getTime() > maxTime) {
                maxTime = quote.getTime();
            }
            if (quote.getTime() < minTime) {
                minTime = quote.getTime();
            }
        }
        // Uses the same padding as the candle chart: one sixth of the span of opening values is
        // added on top, and the range is eight sixths in all.
        priceStep = (maxPrice - minPrice) / 6f;
        maxPrice += priceStep;
        priceRange = priceStep * 8f;
        timeRange = maxTime - minTime;
    }

    @Override
    protected int getShowCount() {
        return quotes.size();
    }

    @Override
    protected List<Long> getTimeList() {
        List<Long> times = new ArrayList<>();
        // Walks back 14 quotes at a time from the newest and stops before index 0, so 30 quotes
        // give labels at indices 29, 15 and 1.
        for (int i = quotes.size() - 1; i > 0; i -= 14) {
            times.add(quotes.get(i).getTime());
        }
        return times;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isInEditMode is true in the layout editor, where only the base grid is drawn.
        if (!isInEditMode()) {
            if (!quotes.isEmpty()) {
                // tagPath is shared with LineView, which has just drawn its price tag with it, so
                // it must be reset before reuse.
                tagPath.reset();

                for (int i = 0; i < quotes.size(); i++) {
                    float x = quoteX(quotes.get(i));
                    float y = quoteY(quotes.get(i));
                    if (i == 0) {
                        tagPath.moveTo(x, y);
                    } else {
                        tagPath.lineTo(x, y);
                    }
                }
                // The line ends at currentQuote, which after setDataList is the last quote, so
                // that point is repeated. The stroke is drawn first. The same path is then taken
                // down to the plot bottom at lastX, back along the bottom to x 0, closed and
                // filled, so the fill covers only the area under the line.
                float lastX = quoteX(currentQuote);
                tagPath.lineTo(quoteX(currentQuote), quoteY(currentQuote));
                canvas.drawPath(tagPath, quoteLinePaint);
                tagPath.lineTo(lastX, getHeight() - bottomPadding);
                tagPath.lineTo(0f, getHeight() - bottomPadding);
                tagPath.close();
                canvas.drawPath(tagPath, fillPaint);
                // dotRadius is halved, so the dot is drawn with a radius of 2.5 dp.
                canvas.drawCircle(lastX, quoteY(currentQuote), dotRadius / 2f, dotPaint);
            }
        }
    }
}
