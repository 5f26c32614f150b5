/*
 * Draws a candlestick chart on the grid laid out by LineView. Each visible quote gets a wick from
 * getHighest() to getLowest() and a body between getOpen() and getClose(), painted with risePaint
 * when isRise() and with fallPaint otherwise. The 5-, 10- and 20-quote moving averages are drawn
 * over the candles. updateRange takes the price range from the last 30 quotes and makes the time
 * axis 30 intervals ending at the current minute, so the newest candle sits at the right of the
 * plot area. setDataList trims quotes older than a day and then lets LineView recompute the range
 * and redraw.
 */
package com.valmevex.baofengtrade.baofengtrade.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Utils.TimeUtil;
import com.valmevex.baofengtrade.model.bean.Quote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KLineView extends LineView {

    private Paint risePaint = new Paint();
    private Paint fallPaint = new Paint();
    private Paint averagePaint = new Paint();
    private Path averagePath = new Path();
    /**
     * Length of one candle in ms, 60,000 by default; it sets both the span of the time axis and
     * the width of each candle.
     */
    private long intervalMs = 60 * 1000L;

    public KLineView(Context context) {
        this(context, null);
    }

    public KLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLineView(Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

        // Sets minTime, maxTime and timeRange so that timeToX has an axis to work with before any
        // data arrives.
        updateRange();
    }

    // 计算moving average
    private List<Quote> computeMovingAverage(int ma) {
        // Sliding-window sum over getClose(): each step adds the new value and drops the one ma positions
        // back. The first point comes at index ma-1, so 30 quotes with ma 5 give 26 points; fewer
        // than ma quotes give an empty list. ma must be above 0.
        List<Quote> newList = new ArrayList<>();
        double maSum = 0.0;
        for (int i = 0; i < quotes.size(); i++) {
            Quote quote = quotes.get(i);
            maSum += quote.getClose();
            if (i >= ma) {
                maSum -= quotes.get(i - ma).getClose();
            }
            if (i >= ma - 1) {
                newList.add(new Quote(quote.getTime(), maSum / ma));
            }
        }
        return newList;
    }

    /**
     * Strokes one moving average as a single path: the first point is a moveTo and each later one
     * a lineTo. It averages every quote, not just the visible ones, so earlier points map left of
     * x 0 and fall outside the view. If there are fewer quotes than average, the path is empty and
     * nothing shows.
     */
    private void drawAverageLine(Canvas canvas, int average, int color) {
        averagePath.reset();
        int cnt = 1;
        List<Quote> averageQuotes = computeMovingAverage(average);
        for (Quote quote : averageQuotes) {
            if (cnt == 1) {
                averagePath.moveTo(timeToX(quote.getTime()), valueToY(quote.getClose()));
            } else {
                averagePath.lineTo(timeToX(quote.getTime()), valueToY(quote.getClose()));
            }
            cnt++;
        }
        averagePaint.setColor(color);
        canvas.drawPath(averagePath, averagePaint);
    }

    private void initPaints() {
        risePaint.setColor(Color.parseColor("#F9293D"));
        fallPaint.setColor(Color.parseColor("#19962A"));

        // strokeWidth is a LineView field and is already set here, because superclass fields are
        // initialised before the subclass constructor body runs.
        averagePaint.setStrokeWidth(strokeWidth);
        averagePaint.setColor(Color.parseColor("#bd9532"));
        averagePaint.setAntiAlias(true);
        averagePaint.setStrokeCap(Paint.Cap.ROUND);
        averagePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A candle takes 80% of the pixels that one interval spans. For example, with 300 px of plot
     * width (view width minus rightPadding) and 30 one-minute intervals, the width is 300 /
     * 1,800,000 × 60,000 × 0.8 = 8 px. When intervalMs is 0, the fallback is 70% of the plot width
     * divided by the 30 shown quotes, which gives 7 px.
     */
    private float calculateCandleWidth() {
        float candleWidth = 0;
        if (intervalMs != 0) {
            candleWidth = (getWidth() - rightPadding) / timeRange * intervalMs * 0.8f;
        }
        if (candleWidth == 0) {
            candleWidth = (getWidth() - rightPadding) / getShowCount() * 0.7f;
        }
        return candleWidth;
    }

    /**
     * Index of the first of the last getShowCount() quotes: 45 quotes give 15, and 30 or fewer
     * give 0.
     */
    private int getFirstIndex() {
        if (quotes.size() > getShowCount()) {
            return quotes.size() - getShowCount();
        }
        return 0;
    }

    @Override
    protected String formatTime(long time) {
        return TimeUtil.formatHourMinute(time);
    }

    @Override
    protected void updateRange() {
        for (int i = getFirstIndex(); i < quotes.size(); i++) {
            Quote q = quotes.get(i);
            if (q.getHighest() > maxPrice) {
                maxPrice = q.getHighest();
            }
            if (q.getLowest() < minPrice) {
                minPrice = q.getLowest();
            }
        }

        // Pads the range. One step is a sixth of the data span; one step is added on top, and the
        // total is eight steps, leaving one below. Example: getHighest() up to 110 and getLowest() down to 98 give
        // step 2, top 112, bottom 96.
        priceStep = (maxPrice - minPrice) / 6f;
        maxPrice += priceStep;
        priceRange = priceStep * 8f;

        // maxTime is the current minute, not the last quote's time, so with the default interval
        // the axis covers the 30 minutes before now.
        maxTime = TimeUtil.getCurrentMinuteMillis();
        timeRange = intervalMs * getShowCount();
        minTime = (long) (maxTime - timeRange);
    }

    @Override
    protected int getShowCount() {
        return 30;
    }

    @Override
    protected List<Long> getTimeList() {
        List<Long> times = new ArrayList<>();

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(minTime);

        // Label spacing in minutes is a fifth of the span, so 30 minutes give 6 and labels fall at
        // minTime plus 0, 6, 12, 18 and 24 minutes. The strict comparison leaves maxTime itself
        // without a label.
        int division = (int) ((maxTime - minTime) / 1000l / 60l / 5l);

        while (instance.getTimeInMillis() < maxTime) {
            times.add(instance.getTimeInMillis());

            instance.add(Calendar.MINUTE, division);
        }

        return times;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float candleWidth = calculateCandleWidth();
        Log.d("KLineView", "onDraw: candleWidth: " + candleWidth);
        for (int i = getFirstIndex(); i < quotes.size(); i++) {
            Quote quote = quotes.get(i);

            float x = timeToX(quote.getTime());
            float highY = valueToY(quote.getHighest());
            float lowY = valueToY(quote.getLowest());
            canvas.drawLine(x, highY, x, lowY, quote.isRise() ? risePaint : fallPaint);

            // Only the last four quotes are logged, because the test is i > size - 5.
            if (i > quotes.size() - 5) {
                Log.d("KLineView", "onDraw: quote: " + quote);
                Log.d("KLineView", "onDraw: quote.getHighest(): " + quote.getHighest());
                Log.d("KLineView", "onDraw: calculateYValue(quote.getHighest()): " + valueToY(quote.getHighest()));
                Log.d("KLineView", "onDraw: quote.getLowest(): " + quote.getLowest());
                Log.d("KLineView", "onDraw: calculateYValue(quote.getLowest()): " + valueToY(quote.getLowest()));
            }

            // A higher price has a smaller y, so a rising body runs from the close at the top down
            // to the open; a falling body swaps the two.
            if (quote.isRise()) { // 红色的柱
                canvas.drawRect(x - candleWidth / 2, valueToY(quote.getClose()), x + candleWidth / 2,
                        valueToY(quote.getOpen()), risePaint);
            } else {
                canvas.drawRect(x - candleWidth / 2, valueToY(quote.getOpen()), x + candleWidth / 2, valueToY(quote.getClose()),
                        fallPaint);
            }
        }
        drawAverageLine(canvas, 5, getResources().getColor(R.color.average_line_5));
        drawAverageLine(canvas, 10, getResources().getColor(R.color.average_line_10));
        drawAverageLine(canvas, 20, getResources().getColor(R.color.average_line_20));
    }

    @Override
    public void setDataList(List<Quote> list) {
        Date date = new Date();
        long timeMillis = date.getTime();

        // Removes from the caller's own list each quote whose getTime() is more than 86,400,000 ms (24
        // hours) before now. i-- re-checks the entry that shifts into the removed slot.
        for (int i = 0; i < list.size(); i++) {
            Quote quote = list.get(i);
            if (quote.getTime() < timeMillis - 24 * 60 * 60 * 1000l) {
                list.remove(i);
                i--;
            }
        }

        super.setDataList(list);
    }

    /**
     * Only stores the interval. The axis range picks it up at the next setDataList or addQuote,
     * while the candle width uses it at the next draw.
     */
    public void setRange(long intervalMillis) {
        intervalMs = intervalMillis;
    }
}
