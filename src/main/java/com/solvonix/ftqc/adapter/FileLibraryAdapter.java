/*
 * Binds FileLibraryBean.Item rows through MyBaseAdapter; the list goes to the base constructor,
 * and each getHolder call returns a new FileLibraryHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.FileLibraryBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.FileLibraryHolder;

import java.util.List;

/**
 * 文件库 适配器
 */

public class FileLibraryAdapter extends MyBaseAdapter<FileLibraryBean.Item> {

    public FileLibraryAdapter(List<FileLibraryBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<FileLibraryBean.Item> getHolder() {
        return new FileLibraryHolder();
    }
}
