/*
 * Lists LearningNoteBean.Item rows through MyBaseAdapter, which receives the list; getHolder
 * supplies a fresh LearningNoteHolder on each call.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.LearningNoteBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.LearningNoteHolder;

import java.util.List;

/**
 * 学习笔记 适配器
 */

public class LearningNoteAdapter extends MyBaseAdapter<LearningNoteBean.Item> {
    public LearningNoteAdapter(List<LearningNoteBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<LearningNoteBean.Item> getHolder() {
        return new LearningNoteHolder();
    }
}
