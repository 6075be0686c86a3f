/*
 * Click callback that receives the clicked view and its row position, used by
 * JiFenShangChengAdapter and KaoShiAdapter.
 */
package com.solvonix.ftqc.adapter;

import android.view.View;

/**
 * Item被点击监听
 */

public interface OnItemClickListener {

    void onItemClick(View v, int position);
}
