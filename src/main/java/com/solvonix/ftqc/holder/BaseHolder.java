/*
 * Base for list-row holders. The constructor calls the subclass's initView at once and tags the
 * returned root view with the holder, so it can be got back through getTag. setData stores the
 * item, then calls refreshView.
 */
package com.solvonix.ftqc.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {
    private View rootView;
    private T mData;
    private int position;
    protected Context context;
    public BaseHolder() {
        this(null);
    }

    public BaseHolder(Context context) {
        this.context=context;
        // Runs inside the super constructor, so subclass fields set in their own constructors are
        // still unset here; a null return fails at setTag.
        rootView = initView();
        rootView.setTag(this);
    }

    public void setData(T data) {
        mData = data;
        refreshView(data);
    }

    public View getRootView() {
        return rootView;
    }

    public T getData() {
        return mData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public void refresh(){

    }
    public void onSuccess(){

    }

    public abstract View initView();
    public abstract void refreshView(T data);
}
