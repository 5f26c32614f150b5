/*
 * A generic base for ListView adapters over a List<T> with a single row layout. getView gets a
 * ViewHolder from ViewHolder.getHolder, passes it and the item at that position to the subclass's
 * convert, and returns the holder's root view. A subclass only implements convert.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用List适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Read by getCount and getItem with no null check, so the constructor must receive a non-null
     * list.
     */
    protected List<T> items;
    protected LayoutInflater inflater;
    protected final int layoutId;

    public CommonAdapter(Context context , List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.getHolder(context,convertView,parent,layoutId,position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getRootView();
    }

    /**
     * Called on every bind, recycled rows included, so an implementation must set every view it
     * uses or stale values will show.
     */
    public abstract void convert(ViewHolder holder, T item);
}
