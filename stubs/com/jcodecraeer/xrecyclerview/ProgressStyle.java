// Stands in for XRecyclerView's ProgressStyle (com.jcodecraeer:xrecyclerview): the spinner style numbers.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
}
