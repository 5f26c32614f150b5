/*
 * Holds one price point for the charts, built either from a comma-separated quote row or from
 * explicit values, and answers whether the price rose. There are no setters, so a quote never
 * changes after construction.
 */
package com.valmevex.baofengtrade.model.bean;

/**
 * One chart point: time in ms and open/high/low/close prices.
 */
public class Quote {
    private long time;
    private double open;
    private double highest;
    private double lowest;
    private double close;
    /** Third number of a quotesArr row (1 in the samples); not drawn. */
    private int volume;

    /**
     * One quotesArr row "time,price,volume", e.g. "1495803000000,2252.29,1": open, high, low and
     * close are all the price.
     */
    public Quote(String csv) {
        // Fewer than two fields or a non-numeric value throws. A third field is parsed as a double
        // and truncated, so "1.0" gives volume 1, and a missing one leaves 0.
        String[] parts = csv.split(",");
        time = Long.parseLong(parts[0].trim());
        open = highest = lowest = close = Double.parseDouble(parts[1].trim());
        if (parts.length > 2) {
            volume = (int) Double.parseDouble(parts[2].trim());
        }
    }

    public Quote(long time, double open, double highest, double lowest, double close, int volume) {
        this.time = time;
        this.open = open;
        this.highest = highest;
        this.lowest = lowest;
        this.close = close;
        this.volume = volume;
    }

    /**
     * A single value at a time, e.g. a moving-average point.
     */
    public Quote(long time, double value) {
        this(time, value, value, value, value, 0);
    }

    public long getTime() {
        return time;
    }

    public double getOpen() {
        return open;
    }

    public double getHighest() {
        return highest;
    }

    public double getLowest() {
        return lowest;
    }

    public double getClose() {
        return close;
    }

    /**
     * 涨: close not below open.
     */
    public boolean isRise() {
        // A quote built from one row or one value has close equal to open, so it always counts as
        // a rise.
        return close >= open;
    }

    @Override
    public String toString() {
        return "Quote{time=" + time + ", open=" + open + ", highest=" + highest + ", lowest=" + lowest
                + ", close=" + close + ", volume=" + volume + "}";
    }
}
