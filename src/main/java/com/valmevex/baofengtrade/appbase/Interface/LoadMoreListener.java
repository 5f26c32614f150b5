/*
 * Single-method callback an implementer receives when more items are requested.
 */
package com.valmevex.baofengtrade.appbase.Interface;

/**
 * ================================================
 * SwipeRefreshWidget加载更多的回调
 * ================================================
 */
public interface LoadMoreListener {
   void onLoadMore();
}
