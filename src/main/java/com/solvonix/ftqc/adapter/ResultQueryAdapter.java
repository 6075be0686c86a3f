/*
 * Lists ResultQueryBean.Data rows through MyBaseAdapter; the list goes to the base constructor,
 * and each getHolder call returns a new ResultQueryHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.ResultQueryBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.ResultQueryHolder;

import java.util.List;

/**
 * 成绩查询 适配器
 */

public class ResultQueryAdapter extends MyBaseAdapter<ResultQueryBean.Data> {

    public ResultQueryAdapter(List<ResultQueryBean.Data> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<ResultQueryBean.Data> getHolder() {
        return new ResultQueryHolder();
    }
}
