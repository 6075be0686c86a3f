/*
 * Base for ListView adapters that hand each row to a holder. Subclasses supply getHolder, and
 * getView reuses the holder of a recycled row or asks for a new one.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvonix.ftqc.holder.BaseHolder;

import java.util.List;

/**
 * ListView adapter over the caller's own list; each row's view is made and filled by a BaseHolder.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private List<T> datas;
    /**
     * Set only by the two-argument constructor and null otherwise.
     */
    protected Context context;

    public MyBaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    public MyBaseAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never called for it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view's tag is cast back to its holder, so every holder's root view must carry
        // that holder as its tag. setPosition runs before setData so the holder knows its row
        // while it fills it.
        BaseHolder<T> holder = convertView == null ? getHolder() : (BaseHolder<T>) convertView.getTag();
        holder.setPosition(position);
        holder.setData(getItem(position));
        return holder.getRootView();
    }

    public abstract BaseHolder<T> getHolder();

    public List<T> getData() {
        return datas;
    }
}
