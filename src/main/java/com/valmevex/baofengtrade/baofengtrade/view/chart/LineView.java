package com.valmevex.baofengtrade.baofengtrade.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valmevex.baofengtrade.baofengtrade.utils.UiUtil;
import com.valmevex.baofengtrade.model.bean.Quote;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base chart: draws the grid, price labels, time labels and a line with a price tag at
 * currentQuote.getOpen(). Subclasses supply the ranges, visible count and label times.
 */
public abstract class LineView extends View {
    protected final float strokeWidth = UiUtil.dpToPx(1);
    private final float labelTextSize = UiUtil.dpToPx(8f);
    private final float valueTextSize = UiUtil.dpToPx(9f);
    protected final float gap = UiUtil.dpToPx(4);
    protected final float rightPadding = UiUtil.dpToPx(55);
    protected final float bottomPadding = UiUtil.dpToPx(20f);
    private final float arrowWidth = UiUtil.dpToPx(11);
    private final float tagHeight = UiUtil.dpToPx(13);
    private Paint gridPaint = new Paint();
    protected Paint labelPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint valuePaint = new Paint();
    protected Path tagPath = new Path();
    protected List<Quote> quotes = new ArrayList<>();
    protected double priceStep;
    protected float timeRange;
    protected double priceRange;
    protected Quote currentQuote;
    /**
     * Start values for the range search. Float.MIN_VALUE is the smallest positive float, so any
     * positive price replaces it on the first comparison.
     */
    protected double maxPrice = Float.MIN_VALUE;
    protected double minPrice = Float.MAX_VALUE;
    protected long minTime = Long.MAX_VALUE;
    protected long maxTime = Long.MIN_VALUE;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // 先初始化
    private void initPaints() {
        gridPaint.setColor(Color.parseColor("#29292c"));
        gridPaint.setStrokeWidth(strokeWidth);

        linePaint.setColor(Color.parseColor("#F9293D"));
        linePaint.setAntiAlias(true);

        labelPaint.setColor(Color.parseColor("#81808A"));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);

        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setAntiAlias(true);
    }

    // converts a y pixel back to a price value
    protected double yToValue(float y) {
        // y 0 maps to maxPrice and getHeight() to maxPrice - priceRange.
        // Example: maxPrice 112, priceRange 16, height 400: y 200 gives 104.
        return maxPrice - y / getHeight() * priceRange;
    }

    protected float valueToY(double newValue) {
        // The inverse of yToValue; with the same numbers, 104 maps
        // back to 200 px. It uses the full view height, bottom padding included.
        return (float) ((maxPrice - newValue) / priceRange * getHeight());
    }

    /**
     * get string which describes x axis label
     */
    protected abstract String formatTime(long time);

    protected abstract void updateRange();

    /**
     * Keeps the list length fixed: a quote with a new time drops the oldest entry, and one with
     * the same getTime() as the last entry is ignored. The list may be the one the caller passed to
     * setDataList.
     */
    public void addQuote(Quote quote) {
        if (!quotes.isEmpty()) {
            Quote lastQuote = quotes.get(quotes.size() - 1);
            if (quote.getTime() == lastQuote.getTime()) {
                // same time, return
                return;
            } else {
                quotes.remove(0);
                Log.d("LineView", "addData: list.get(list.size() - 1) : " + lastQuote);
            }
        }

        Log.d("LineView", "addData: quote: " + quote);
        quotes.add(quote);

        resetRange();
        updateRange();
        invalidate();
    }

    // convert time to x axis value
    protected float timeToX(long time) {
        // minTime maps to x 0, and minTime + timeRange to the right edge less rightPadding, which
        // leaves room for the price tag.
        return ((time - minTime)
                / timeRange) * (getWidth() - rightPadding);
    }

    protected String formatPrice(double price) {
        return String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", price);
    }

    // 重置metrics
    protected void resetRange() {
        // updateRange only widens these, so they must start from an empty range.
        maxPrice = Float.MIN_VALUE;
        minPrice = Float.MAX_VALUE;
        minTime = Long.MAX_VALUE;
        maxTime = Long.MIN_VALUE;
    }

    protected int getChartHeight() {
        return (int) (getHeight() - bottomPadding);
    }

    protected abstract int getShowCount();

    protected abstract List<Long> getTimeList();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // horizontal lines
        for (int i = 0; i < 6; i++) {
            // Six lines split the chart height into five bands. The math is integer, so 203 px
            // gives lines at 0, 40, 81, 121, 162 and 203.
            canvas.drawLine(0, getChartHeight() * i / 5, getWidth(), getChartHeight() * i / 5, gridPaint);
        }

        // vertical border lines
        canvas.drawLine(0, 0, 0, getChartHeight(), gridPaint);
        canvas.drawLine(getWidth(), 0, getWidth(), getChartHeight(), gridPaint);

        // left labels
        for (int i = 0; i < 5; i++) {
            // Each label is the price at its band's lower line, drawn gap pixels above it.
            canvas.drawText(formatPrice(yToValue(getChartHeight() / 5 * (i + 1))),
                    strokeWidth, (getChartHeight() / 5 * (i + 1)) - gap, labelPaint);
        }

        // bottom time
        for (Long time : getTimeList()) {
            float width = labelPaint.measureText(formatTime(time));
            canvas.drawText(formatTime(time), timeToX(time) - width / 2,
                    getHeight() - labelTextSize / 2, labelPaint);
        }

        // The price line and tag wait for currentQuote, set by setCurrentQuote or a non-empty
        // setDataList.
        if (currentQuote == null) {
            return;
        }
        final float valueY = valueToY(currentQuote.getOpen());
        String valueText = formatPrice(currentQuote.getOpen());
        float valueWidth = valuePaint.measureText(valueText);
        canvas.drawLine(0, valueY, getWidth() - strokeWidth, valueY, linePaint);

        final float valueX = getWidth() - strokeWidth;
        tagPath.reset();
        // The tag is a left-pointing arrow flush with the right edge: a box as wide as the text
        // plus gap, with an arrowWidth point at valueY.
        tagPath.moveTo(valueX, valueY - tagHeight / 2);
        tagPath.lineTo(valueX, valueY + tagHeight / 2);
        tagPath.lineTo(valueX - valueWidth - gap, valueY + tagHeight / 2);
        tagPath.lineTo(valueX - valueWidth - gap - arrowWidth, valueY);
        tagPath.lineTo(valueX - valueWidth - gap, valueY - tagHeight / 2);
        tagPath.close();
        canvas.drawPath(tagPath, linePaint);
        // The baseline moves down by half the text size so the text sits roughly centred on the
        // line.
        canvas.drawText(valueText, valueX - valueWidth - gap, valuePaint.getTextSize() / 2 + valueY - strokeWidth, valuePaint);
    }

    public void setCurrentQuote(Quote quote) {
        currentQuote = quote;
        invalidate();
    }

    public void setDataList(List<Quote> quoteList) {
        // The list is stored by reference, so later addQuote calls change the caller's list. An
        // empty list keeps the previous currentQuote.
        this.quotes = quoteList;
        for (Quote quote : quoteList) {
            Log.d("LineView", "setDataList: quote: " + quote);
        }
        if (quoteList.size() > 0) {
            currentQuote = quoteList.get(quoteList.size() - 1);
        }
        resetRange();
        updateRange();
        invalidate();
    }
}
