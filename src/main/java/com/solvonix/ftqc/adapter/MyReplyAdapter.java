/*
 * Lists MyReplyBean.Items rows through MyBaseAdapter; each getHolder call returns a new
 * MyReplyHolder with no arguments.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.MyReplyBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.MyReplyHolder;

import java.util.List;

/**
 * 我的回复
 */

public class MyReplyAdapter extends MyBaseAdapter<MyReplyBean.Items> {

    public MyReplyAdapter(List<MyReplyBean.Items> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<MyReplyBean.Items> getHolder() {
        return new MyReplyHolder();
    }
}
