/*
 * Adapts the image Files for a ListView. MyBaseAdapter recycles rows, and each new row gets a
 * SelectPictureHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.SelectPictureHolder;

import java.io.File;
import java.util.List;

/**
 * 选择图片 适配器
 */
public class SelectPictureAdapter extends MyBaseAdapter<File> {

    public SelectPictureAdapter(List<File> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<File> getHolder() {
        return new SelectPictureHolder();
    }
}
