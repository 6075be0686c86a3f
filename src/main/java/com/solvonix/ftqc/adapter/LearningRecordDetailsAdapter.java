/*
 * Binds LearningRecordDetailBean.Items rows through the MyBaseAdapter base; getHolder creates a
 * new LearningRecordDetailHolder, which takes no arguments, on every call.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.LearningRecordDetailBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.LearningRecordDetailHolder;

import java.util.List;

public class LearningRecordDetailsAdapter extends MyBaseAdapter<LearningRecordDetailBean.Items> {

    public LearningRecordDetailsAdapter(List<LearningRecordDetailBean.Items> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<LearningRecordDetailBean.Items> getHolder() {
        return new LearningRecordDetailHolder();
    }
}
