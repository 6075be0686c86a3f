/*
 * Long-press callback that receives the pressed view and its row position and returns a boolean.
 */
package com.solvonix.ftqc.adapter;

import android.view.View;

/**
 * Item被长按监听
 */
public interface OnItemLongClickListener {

    boolean onItemLongClickListener(View v, int position);
}
