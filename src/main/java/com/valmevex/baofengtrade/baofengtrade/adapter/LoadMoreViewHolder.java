/*
 * Holds the two text views of a list footer row. The order history adapter shows loadMore while
 * more orders remain and noMore once all are loaded, hiding the other view.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;

/**
 * 加载更多的holder
 */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public TextView loadMore;//加载更多
    public TextView noMore;//没有更多了

    public LoadMoreViewHolder(View root) {
        super(root);
        loadMore = (TextView) root.findViewById(R.id.tvOrderLoadMore);
        noMore = (TextView) root.findViewById(R.id.tvNoMore);
    }
}
