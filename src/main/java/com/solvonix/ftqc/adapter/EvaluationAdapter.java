/*
 * Binds EvaluationBean.Item rows through the MyBaseAdapter base, which receives the list;
 * getHolder supplies a new EvaluationHolder on each call.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.EvaluationBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.EvaluationHolder;

import java.util.List;

/**
 * 测评 适配器
 */

public class EvaluationAdapter extends MyBaseAdapter<EvaluationBean.Item> {

    public EvaluationAdapter(List<EvaluationBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<EvaluationBean.Item> getHolder() {
        return new EvaluationHolder();
    }
}
