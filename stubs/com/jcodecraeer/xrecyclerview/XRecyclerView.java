// Stands in for XRecyclerView (com.jcodecraeer:xrecyclerview): a RecyclerView with pull-to-refresh and load-more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps the app's adapter in one that adds a text header while refreshing and a text footer while
 * loading more or when there is no more; the app's adapter is handed its own positions.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private LoadingListener loadingListener;
    private Adapter appAdapter;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    // The text header and footer have no spinner or arrow, so these styles change nothing.
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        appAdapter = adapter;
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                wrapAdapter.notifyItemRangeChanged(start + headerCount(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                wrapAdapter.notifyItemRangeInserted(start + headerCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                wrapAdapter.notifyItemRangeRemoved(start + headerCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                wrapAdapter.notifyItemMoved(from + headerCount(), to + headerCount());
            }
        });
        super.setAdapter(wrapAdapter);
    }

    /** Shows the header and asks the listener for fresh data. */
    public void refresh() {
        if (loadingListener != null) {
            refreshing = true;
            wrapAdapter.notifyDataSetChanged();
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        wrapAdapter.notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        wrapAdapter.notifyDataSetChanged();
    }

    // A drag down of 60dp or more, let go while the list is at its top, refreshes.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !canScrollVertically(-1)
                && ev.getY() - downY >= 60 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    // Scrolled to the last row of a list longer than the screen: load the next page.
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a LinearLayoutManager, or a GridLayoutManager, which extends it, works here. A
        // StaggeredGridLayoutManager throws ClassCastException, whereas XRecyclerView also finds
        // the last visible position in staggered grids.
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !loadingData && !noMore && !refreshing
                && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1
                && lm.getItemCount() > lm.getChildCount()) {
            loadingData = true;
            wrapAdapter.notifyDataSetChanged();
            loadingListener.onLoadMore();
        }
    }

    /**
     * Here the header and footer take adapter positions only while they show. The app's first row
     * is at position 0, or at 1 during a refresh. XRecyclerView always keeps its refresh header at
     * position 0, plus a footer row when loading more is enabled, so positions read from the list
     * differ by one between the two.
     */
    private int headerCount() {
        return refreshing ? 1 : 0;
    }

    private int footerCount() {
        return loadingData || noMore ? 1 : 0;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return headerCount() + appAdapter.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            int appPosition = position - headerCount();
            return appPosition < appAdapter.getItemCount() ? appAdapter.getItemViewType(appPosition) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
                return appAdapter.onCreateViewHolder(parent, viewType);
            }
            TextView text = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(text) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_HEADER) {
                ((TextView) holder.itemView).setText("正在刷新...");
            } else if (viewType == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(loadingData ? "正在加载..." : "没有更多了");
            } else {
                appAdapter.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
