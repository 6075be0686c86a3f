/*
 * Shows a list of plain strings through MyBaseAdapter and builds each DownloadedHolder from the
 * context field inherited from the base class.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;

import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.DownloadedHolder;

import java.util.List;

/**
 * 下载完成
 */

public class DownloadedAdapter extends MyBaseAdapter<String> {

    public DownloadedAdapter(List<String> datas, Context context) {
        super(datas, context);
    }

    @Override
    public BaseHolder<String> getHolder() {
        return new DownloadedHolder(context);
    }

}
