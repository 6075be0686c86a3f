package com.solvonix.ftqc.divider;

import android.content.Context;

/**
 * List divider, the support library's decoration under the app's own name.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * orientation takes the parent class's HORIZONTAL or VERTICAL constant.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
