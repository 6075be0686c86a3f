/*
 * Feeds AiWenBean.Items rows to the MyBaseAdapter base; getHolder builds an AiWenHolder that
 * carries the type given to the constructor.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.AiWenBean;
import com.solvonix.ftqc.holder.AiWenHolder;
import com.solvonix.ftqc.holder.BaseHolder;

import java.util.List;

public class AiWenAdapter extends MyBaseAdapter<AiWenBean.Items> {

    /**
     * Passed unchanged to each new AiWenHolder.
     */
    private int type;//传给Holder的类型

    public AiWenAdapter(List<AiWenBean.Items> datas, int type) {
        super(datas);
        this.type = type;
    }

    @Override
    public BaseHolder<AiWenBean.Items> getHolder() {
        return new AiWenHolder(type);
    }
}
