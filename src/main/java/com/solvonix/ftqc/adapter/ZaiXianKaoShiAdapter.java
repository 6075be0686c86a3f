/*
 * Supplies a list of ZaiXianKaoShiBean.Item entries to MyBaseAdapter, with rows built by
 * ZaiXianKaoShiHolder.
 */
package com.solvonix.ftqc.adapter;

import com.solvonix.ftqc.bean.ZaiXianKaoShiBean;
import com.solvonix.ftqc.holder.BaseHolder;
import com.solvonix.ftqc.holder.ZaiXianKaoShiHolder;

import java.util.List;

public class ZaiXianKaoShiAdapter extends MyBaseAdapter<ZaiXianKaoShiBean.Item> {

    public ZaiXianKaoShiAdapter(List<ZaiXianKaoShiBean.Item> datas) {
        super(datas);
    }

    /**
     * Returns a new holder on each call, typed to the same Item class as the list.
     */
    @Override
    public BaseHolder<ZaiXianKaoShiBean.Item> getHolder() {
        return new ZaiXianKaoShiHolder();
    }
}
