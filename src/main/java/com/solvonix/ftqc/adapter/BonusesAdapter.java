/*
 * Adapts a list of BonusesBean.Item for a ListView. MyBaseAdapter counts and recycles rows, and
 * getHolder gives each new row a BonusesHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.BonusesBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.BonusesHolder;

import java.util.List;

/**
 * 零钱 适配器
 */
public class BonusesAdapter extends MyBaseAdapter<BonusesBean.Item> {

    public BonusesAdapter(List<BonusesBean.Item> datas) {
        super(datas);
    }

    @Override
    public BaseHolder<BonusesBean.Item> getHolder() {
        return new BonusesHolder();
    }
}
