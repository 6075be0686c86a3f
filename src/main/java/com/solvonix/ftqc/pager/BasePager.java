package com.solvonix.ftqc.pager;

import android.content.Context;
import android.view.View;

/**
 * One page of MainActivity. The view is built once, on the first getRootView(), so subclass
 * field initialisers have run before initView().
 */
public abstract class BasePager {

    protected Context context;
    private View rootView;

    public BasePager(Context context) {
        this.context = context;
    }

    /**
     * While initView returns non-null it runs at most once; a null result makes the next call
     * build the view again.
     */
    public View getRootView() {
        if (rootView == null) {
            rootView = initView();
        }
        return rootView;
    }

    public abstract View initView();

    /**
     * This class never calls initData, so the owner decides when it runs.
     */
    public abstract void initData();
}
