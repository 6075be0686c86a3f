/*
 * Binds RankBean.Item rows through the MyBaseAdapter base; each getHolder call creates a new
 * RankHolder with no arguments.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.RankBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.RankHolder;

import java.util.List;

/**
 * 学习排行 适配器
 */

public class RankAdapter extends MyBaseAdapter<RankBean.Item> {

    public RankAdapter(List<RankBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<RankBean.Item> getHolder() {
        return new RankHolder();
    }
}
