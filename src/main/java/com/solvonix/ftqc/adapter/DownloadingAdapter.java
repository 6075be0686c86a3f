/*
 * Lists DownloadInfo entries through MyBaseAdapter; the constructor's context goes to the base
 * class, and getHolder builds each DownloadingHolder from the inherited context field.
 */
package com.solvonix.ftqc.adapter;

import android.content.Context;

import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.DownloadingHolder;
import com.solvonix.ftqc.manager.DownloadInfo;

import java.util.List;

/**
 * 正在下载
 */

public class DownloadingAdapter extends MyBaseAdapter<DownloadInfo> {

    public DownloadingAdapter(List<DownloadInfo> datas, Context context) {
        super(datas, context);
    }

    @Override
    public BaseHolder<DownloadInfo> getHolder() {
        return new DownloadingHolder(context);
    }

}
